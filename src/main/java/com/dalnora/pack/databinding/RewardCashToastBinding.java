/*
 * Wraps the reward_cash_toast layout so callers reach its icon and two text views as typed fields
 * instead of repeating lookups. Both inflate methods end in bind, and an already inflated view can
 * also go straight to bind. bind resolves every child before it builds the object, so an instance
 * exists only when all three views were found, and its final fields never change afterwards.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class RewardCashToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCashIcon;

  @NonNull
  public final TextView rewardCashToastTitle;

  @NonNull
  public final TextView tvToastCash;

  private RewardCashToastBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCashIcon,
      @NonNull TextView rewardCashToastTitle, @NonNull TextView tvToastCash) {
    this.rootView = rootView;
    this.ivCashIcon = ivCashIcon;
    this.rewardCashToastTitle = rewardCashToastTitle;
    this.tvToastCash = tvToastCash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardCashToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardCashToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. attachToRoot
    // stays false and attaching is done by hand below, so a true attachToParent with a null parent
    // ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.reward_cash_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardCashToastBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported when its view is missing.
    int id;
    String missingName;
    // Lookups run in field order and stop at the first view that is not found. The block only
    // completes by returning, so reaching the throw means a break happened, and missingName then
    // holds that view's field name.
    missingId: {
      id = R.id.iv_cash_icon;
      missingName = "ivCashIcon";
      ImageView ivCashIcon = rootView.findViewById(id);
      if (ivCashIcon == null) {
        break missingId;
      }

      id = R.id.reward_cash_toast_title;
      missingName = "rewardCashToastTitle";
      TextView rewardCashToastTitle = rootView.findViewById(id);
      if (rewardCashToastTitle == null) {
        break missingId;
      }

      id = R.id.tv_toast_cash;
      missingName = "tvToastCash";
      TextView tvToastCash = rootView.findViewById(id);
      if (tvToastCash == null) {
        break missingId;
      }

      // The cast requires the given view to be a RelativeLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new RewardCashToastBinding((RelativeLayout) rootView, ivCashIcon,
          rewardCashToastTitle, tvToastCash);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
