/*
 * Binds the layout_no_net_white_viewstup layout, exposing btnTry, layoutNetEmpty, netErrorBack,
 * networkView and tvLoadError under a RelativeLayout root. The inflate overloads inflate the
 * layout and delegate to bind. bind looks up the five children in order and either returns a fully
 * populated binding or throws a NullPointerException naming the first missing one.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class LayoutNoNetWhiteViewstupBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. It is separate from networkView, which is found by its
   * own ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnTry;

  @NonNull
  public final LinearLayout layoutNetEmpty;

  @NonNull
  public final ImageView netErrorBack;

  /**
   * A descendant RelativeLayout found by R.id.network_view. findViewById also checks the root's
   * own ID, so if the root carried network_view this field would be the root itself.
   */
  @NonNull
  public final RelativeLayout networkView;

  @NonNull
  public final TextView tvLoadError;

  private LayoutNoNetWhiteViewstupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnTry, @NonNull LinearLayout layoutNetEmpty,
      @NonNull ImageView netErrorBack, @NonNull RelativeLayout networkView,
      @NonNull TextView tvLoadError) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.layoutNetEmpty = layoutNetEmpty;
    this.netErrorBack = netErrorBack;
    this.networkView = networkView;
    this.tvLoadError = tvLoadError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetWhiteViewstupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetWhiteViewstupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here because false is passed. The addView below does it instead,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_no_net_white_viewstup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetWhiteViewstupBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId is set before each lookup, so the break target always knows which view failed.
        // For example, a missing tv_load_error, the fifth lookup, yields a message ending in
        // tvLoadError after the first four succeeded.
        missingId: {
            missingId = "btnTry";
            TextView btnTry = rootView.findViewById(R.id.btn_try);
            if (btnTry == null) {
                break missingId;
            }

            missingId = "layoutNetEmpty";
            LinearLayout layoutNetEmpty = rootView.findViewById(R.id.layout_net_empty);
            if (layoutNetEmpty == null) {
                break missingId;
            }

            missingId = "netErrorBack";
            ImageView netErrorBack = rootView.findViewById(R.id.net_error_back);
            if (netErrorBack == null) {
                break missingId;
            }

            missingId = "networkView";
            RelativeLayout networkView = rootView.findViewById(R.id.network_view);
            if (networkView == null) {
                break missingId;
            }

            missingId = "tvLoadError";
            TextView tvLoadError = rootView.findViewById(R.id.tv_load_error);
            if (tvLoadError == null) {
                break missingId;
            }

            // All five views are non-null at this point, which matches the NonNull fields. The
            // cast fails with ClassCastException if the root is not a RelativeLayout.
            return new LayoutNoNetWhiteViewstupBinding((RelativeLayout) rootView, btnTry,
                layoutNetEmpty, netErrorBack, networkView, tvLoadError);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
