/*
 * Binds the wx_login_dialog layout. inflate creates the view tree from the layout resource and
 * always passes its root to bind, which finds five child views by ID in a fixed order. bind fills
 * the public final fields only when every view is found; otherwise no binding is built. getRoot
 * hands back the RelativeLayout root, which the caller uses as the dialog content.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

/**
 * View binding for the wx_login_dialog layout.
 */
public final class WxLoginDialogBinding implements ViewBinding {
  /**
   * Comes from a cast in bind, so only a root that is itself a RelativeLayout can be bound.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final LinearLayout dialogBalanceCashTop;

  @NonNull
  public final Button ibWxLoginBtn;

  @NonNull
  public final TextView tvUserRules;

  @NonNull
  public final TextView wxTips;

  private WxLoginDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkBox,
      @NonNull LinearLayout dialogBalanceCashTop, @NonNull Button ibWxLoginBtn,
      @NonNull TextView tvUserRules, @NonNull TextView wxTips) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.dialogBalanceCashTop = dialogBalanceCashTop;
    this.ibWxLoginBtn = ibWxLoginBtn;
    this.tvUserRules = tvUserRules;
    this.wxTips = wxTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true it is added to parent
    // here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.wx_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxLoginDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId holds the name of the view being looked up, so a break reports whichever lookup
    // failed first; if both check_box and tv_user_rules are absent, only checkBox is reported.
    missingId: {
      missingId = "checkBox";
      ImageView checkBox = rootView.findViewById(R.id.check_box);
      if (checkBox == null) {
        break missingId;
      }

      missingId = "dialogBalanceCashTop";
      LinearLayout dialogBalanceCashTop = rootView.findViewById(R.id.dialog_balance_cash_top);
      if (dialogBalanceCashTop == null) {
        break missingId;
      }

      missingId = "ibWxLoginBtn";
      Button ibWxLoginBtn = rootView.findViewById(R.id.ib_wx_login_btn);
      if (ibWxLoginBtn == null) {
        break missingId;
      }

      missingId = "tvUserRules";
      TextView tvUserRules = rootView.findViewById(R.id.tv_user_rules);
      if (tvUserRules == null) {
        break missingId;
      }

      missingId = "wxTips";
      TextView wxTips = rootView.findViewById(R.id.wx_tips);
      if (wxTips == null) {
        break missingId;
      }

      // All five lookups succeeded. Only now is the root cast, so bind must receive this layout's
      // root and not one of its children.
      return new WxLoginDialogBinding((RelativeLayout) rootView, checkBox, dialogBalanceCashTop,
          ibWxLoginBtn, tvUserRules, wxTips);
    }
    // Built from the name left by the first failed lookup, giving a message such as Missing
    // required view with ID: wxTips.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
