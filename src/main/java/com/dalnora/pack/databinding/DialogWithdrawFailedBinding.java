/*
 * Wraps the dialog_withdraw_failed layout so callers reach its eight child views through typed
 * final fields rather than repeated lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind resolves every required child by ID and either throws, naming the first missing
 * one, or hands the root and all children to the private constructor.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class DialogWithdrawFailedBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot; its RelativeLayout type depends on the cast at the
   * end of bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivContinue;

  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlCashCenter;

  @NonNull
  public final TextView titleFailedTv;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvFailedCenterTv;

  @NonNull
  public final TextView tvProgress;

  private DialogWithdrawFailedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivContinue, @NonNull RelativeLayout lay, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlCashCenter, @NonNull TextView titleFailedTv,
      @NonNull TextView tvClose, @NonNull TextView tvFailedCenterTv, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivContinue = ivContinue;
    this.lay = lay;
    this.progress = progress;
    this.rlCashCenter = rlCashCenter;
    this.titleFailedTv = titleFailedTv;
    this.tvClose = tvClose;
    this.tvFailedCenterTv = tvFailedCenterTv;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container, so the
    // caller must place getRoot() itself, for example as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets parent supply layout
    // params without attaching; when attachToParent is true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_withdraw_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawFailedBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // id and missingId are set before each lookup, so a break leaves missingId naming the first
    // absent view in this order: if iv_continue exists but lay does not, the message ends in lay
    // and the remaining six lookups never run.
    missingId: {
      id = R.id.iv_continue;
      missingId = "ivContinue";
      ImageView ivContinue = rootView.findViewById(id);
      if (ivContinue == null) {
        break missingId;
      }

      id = R.id.lay;
      missingId = "lay";
      RelativeLayout lay = rootView.findViewById(id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.progress;
      missingId = "progress";
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_cash_center;
      missingId = "rlCashCenter";
      RelativeLayout rlCashCenter = rootView.findViewById(id);
      if (rlCashCenter == null) {
        break missingId;
      }

      id = R.id.title_failed_tv;
      missingId = "titleFailedTv";
      TextView titleFailedTv = rootView.findViewById(id);
      if (titleFailedTv == null) {
        break missingId;
      }

      id = R.id.tv_close;
      missingId = "tvClose";
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_failed_center_tv;
      missingId = "tvFailedCenterTv";
      TextView tvFailedCenterTv = rootView.findViewById(id);
      if (tvFailedCenterTv == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      missingId = "tvProgress";
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout, even when all
      // children were found.
      return new DialogWithdrawFailedBinding((RelativeLayout) rootView, ivContinue, lay, progress,
          rlCashCenter, titleFailedTv, tvClose, tvFailedCenterTv, tvProgress);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
