/*
 * Binds the wx_login_check_dialog layout by inflating the view tree and passing its root to bind,
 * which finds four child views by ID and keeps them with the root in final fields. Both inflate
 * overloads end in bind, so a missing child fails the same way whichever entry point is used.
 * getRoot returns the root, ready to be set as dialog content.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

/**
 * View binding for the wx_login_check_dialog layout.
 */
public final class WxLoginCheckDialogBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so a root of any other type throws
   * ClassCastException before this field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layCancel;

  @NonNull
  public final LinearLayout layOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  private WxLoginCheckDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layCancel, @NonNull LinearLayout layOk, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.layCancel = layCancel;
    this.layOk = layOk;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxLoginCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxLoginCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater: parent only supplies layout params, and the
    // root is added by hand below when asked, so the returned binding is the same either way.
    View root = inflater.inflate(R.layout.wx_login_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxLoginCheckDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block stores each view's name before looking it up, and the first null result
    // breaks out with that name still set; for example, a missing lay_ok leaves missingId as
    // layOk.
    missingId: {
      missingId = "layCancel";
      LinearLayout layCancel = rootView.findViewById(R.id.lay_cancel);
      if (layCancel == null) {
        break missingId;
      }

      missingId = "layOk";
      LinearLayout layOk = rootView.findViewById(R.id.lay_ok);
      if (layOk == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "tvTitle1";
      TextView tvTitle1 = rootView.findViewById(R.id.tv_title1);
      if (tvTitle1 == null) {
        break missingId;
      }

      return new WxLoginCheckDialogBinding((RelativeLayout) rootView, layCancel, layOk, tvTitle,
          tvTitle1);
    }
    // Reached only through a break, and it names just the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
