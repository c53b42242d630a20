/*
 * Binds the item_hammer layout to typed references for its two image views, hammerIv and
 * hammerLightIv. Both inflate overloads build the view tree and hand it to bind, which looks up
 * each required child by ID and either builds the binding or throws, naming the first one it could
 * not find. A caller that already holds an inflated view can call bind directly.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class ItemHammerBinding implements ViewBinding {
  /**
   * Top of the inflated tree, which getRoot returns. Both image views are found as its
   * descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hammerIv;

  @NonNull
  public final ImageView hammerLightIv;

  private ItemHammerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hammerIv,
      @NonNull ImageView hammerLightIv) {
    this.rootView = rootView;
    this.hammerIv = hammerIv;
    this.hammerLightIv = hammerLightIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHammerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it. Passing false leaves attaching
    // to the explicit addView below, so attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_hammer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHammerBinding bind(@NonNull View rootView) {
        String missingId;
        // Each lookup sets missingId before it searches, so breaking out of the labelled block
        // carries the name of the view that was just not found. For example, if hammer_iv exists
        // but hammer_light_iv does not, the message ends in hammerLightIv.
        missingId: {
            missingId = "hammerIv";
            ImageView hammerIv = rootView.findViewById(R.id.hammer_iv);
            if (hammerIv == null) {
                break missingId;
            }

            missingId = "hammerLightIv";
            ImageView hammerLightIv = rootView.findViewById(R.id.hammer_light_iv);
            if (hammerLightIv == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; binding a view of any other
            // type throws ClassCastException here.
            return new ItemHammerBinding((RelativeLayout) rootView, hammerIv, hammerLightIv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
