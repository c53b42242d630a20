/*
 * Binds the wx_login_dialog_withdraw layout. It follows the same inflate-then-bind path as the
 * other dialog bindings but requires seven child views, adding a close text and a money text. The
 * inflate overloads only create the tree and optionally attach it; bind finds each view and builds
 * the instance. After construction, every field refers to a view inside the root returned by
 * getRoot, and none can be null.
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
 * View binding for the wx_login_dialog_withdraw layout.
 */
public final class WxLoginDialogWithdrawBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a RelativeLayout cast, so the layout's top element must
   * be a RelativeLayout.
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
  public final TextView tvClose;

  @NonNull
  public final TextView tvUserRules;

  @NonNull
  public final TextView withdrawTvMoney;

  @NonNull
  public final TextView wxTips;

  private WxLoginDialogWithdrawBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkBox, @NonNull LinearLayout dialogBalanceCashTop,
      @NonNull Button ibWxLoginBtn, @NonNull TextView tvClose, @NonNull TextView tvUserRules,
      @NonNull TextView withdrawTvMoney, @NonNull TextView wxTips) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.dialogBalanceCashTop = dialogBalanceCashTop;
    this.ibWxLoginBtn = ibWxLoginBtn;
    this.tvClose = tvClose;
    this.tvUserRules = tvUserRules;
    this.withdrawTvMoney = withdrawTvMoney;
    this.wxTips = wxTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WxLoginDialogWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller decides where the root goes, such
    // as a dialog's setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxLoginDialogWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; attaching happens manually below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.wx_login_dialog_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WxLoginDialogWithdrawBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in a fixed order: check_box, dialog_balance_cash_top, ib_wx_login_btn, tv_close,
    // tv_user_rules, withdraw_tv_money, wx_tips. If only wx_tips is missing, the first six succeed
    // and missingId ends as wxTips.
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

      missingId = "tvClose";
      TextView tvClose = rootView.findViewById(R.id.tv_close);
      if (tvClose == null) {
        break missingId;
      }

      missingId = "tvUserRules";
      TextView tvUserRules = rootView.findViewById(R.id.tv_user_rules);
      if (tvUserRules == null) {
        break missingId;
      }

      missingId = "withdrawTvMoney";
      TextView withdrawTvMoney = rootView.findViewById(R.id.withdraw_tv_money);
      if (withdrawTvMoney == null) {
        break missingId;
      }

      missingId = "wxTips";
      TextView wxTips = rootView.findViewById(R.id.wx_tips);
      if (wxTips == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views, which is why every field can be
      // declared non-null.
      return new WxLoginDialogWithdrawBinding((RelativeLayout) rootView, checkBox,
          dialogBalanceCashTop, ibWxLoginBtn, tvClose, tvUserRules, withdrawTvMoney, wxTips);
    }
    // A failed lookup ends here as a NullPointerException naming the field, not the resource ID,
    // for example withdrawTvMoney.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
