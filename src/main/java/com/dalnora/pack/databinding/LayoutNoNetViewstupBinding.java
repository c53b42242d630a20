/*
 * Binds the layout_no_net_viewstup layout, exposing btnTry, netErrorIcon, tvLoadError and tvTips
 * under a RelativeLayout root. The static inflate overloads inflate the layout and pass it to
 * bind. bind checks every required child and throws before construction if any one of them is
 * absent.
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

public final class LayoutNoNetViewstupBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. The four public fields are all descendants found
   * from it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnTry;

  @NonNull
  public final ImageView netErrorIcon;

  @NonNull
  public final TextView tvLoadError;

  @NonNull
  public final TextView tvTips;

  private LayoutNoNetViewstupBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnTry,
      @NonNull ImageView netErrorIcon, @NonNull TextView tvLoadError, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.netErrorIcon = netErrorIcon;
    this.tvLoadError = tvLoadError;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetViewstupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetViewstupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added to parent separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_no_net_viewstup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetViewstupBinding bind(@NonNull View rootView) {
        String missingId;
        // The four IDs are checked in field order. If btn_try is present but net_error_icon is
        // missing, the method stops at the second lookup and throws "Missing required view with
        // ID: netErrorIcon".
        missingId: {
            missingId = "btnTry";
            TextView btnTry = rootView.findViewById(R.id.btn_try);
            if (btnTry == null) {
                break missingId;
            }

            missingId = "netErrorIcon";
            ImageView netErrorIcon = rootView.findViewById(R.id.net_error_icon);
            if (netErrorIcon == null) {
                break missingId;
            }

            missingId = "tvLoadError";
            TextView tvLoadError = rootView.findViewById(R.id.tv_load_error);
            if (tvLoadError == null) {
                break missingId;
            }

            missingId = "tvTips";
            TextView tvTips = rootView.findViewById(R.id.tv_tips);
            if (tvTips == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The cast requires the layout root to be
            // a RelativeLayout.
            return new LayoutNoNetViewstupBinding((RelativeLayout) rootView, btnTry, netErrorIcon,
                tvLoadError, tvTips);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
