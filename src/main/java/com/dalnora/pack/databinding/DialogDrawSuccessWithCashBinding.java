/*
 * Binds the dialog_draw_success_with_cash layout, whose images, lay and rlCashCenter containers,
 * two center texts and a tvClose text sit under a RelativeLayout root, to typed fields. Both
 * inflate overloads route through bind, and a root inflated elsewhere can be passed to bind
 * directly. bind walks eight IDs in declaration order and stops at the first one that is absent. A
 * binding is returned only when every view is present, so holders of an instance never see a null
 * field.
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

public final class DialogDrawSuccessWithCashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ivBg, ivBgTop and ivWithdraw are ImageView fields, so the views under their IDs must be
   * ImageViews or subclasses.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivWithdraw;

  /**
   * lay and rlCashCenter are nested RelativeLayouts inside the root.
   */
  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final RelativeLayout rlCashCenter;

  @NonNull
  public final TextView tvCenterFirstTv;

  @NonNull
  public final TextView tvCenterSecondTv;

  @NonNull
  public final TextView tvClose;

  /**
   * Private constructor taking the root followed by the eight views in the same order bind looks
   * them up.
   */
  private DialogDrawSuccessWithCashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivBgTop, @NonNull ImageView ivWithdraw,
      @NonNull RelativeLayout lay, @NonNull RelativeLayout rlCashCenter,
      @NonNull TextView tvCenterFirstTv, @NonNull TextView tvCenterSecondTv,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivBgTop = ivBgTop;
    this.ivWithdraw = ivWithdraw;
    this.lay = lay;
    this.rlCashCenter = rlCashCenter;
    this.tvCenterFirstTv = tvCenterFirstTv;
    this.tvCenterSecondTv = tvCenterSecondTv;
    this.tvClose = tvClose;
  }

  /**
   * Returns the concrete RelativeLayout so it can be passed where a View or ViewGroup is needed,
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root stays detached and inflates without layout params from a
   * container.
   */
  @NonNull
  public static DialogDrawSuccessWithCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is done with attach false, and attaching is done by hand afterwards. Passing
   * attachToParent true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static DialogDrawSuccessWithCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_draw_success_with_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the layout's RelativeLayout root; lookups cover rootView and all its descendants.
   */
  @NonNull
  public static DialogDrawSuccessWithCashBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      // Lookup order is iv_bg, iv_bg_top, iv_withdraw, lay, rl_cash_center, tv_center_first_tv,
      // tv_center_second_tv, tv_close.
      missingId = "ivBg";
      ImageView ivBg = rootView.findViewById(R.id.iv_bg);
      if (ivBg == null) {
        break missingId;
      }

      missingId = "ivBgTop";
      ImageView ivBgTop = rootView.findViewById(R.id.iv_bg_top);
      if (ivBgTop == null) {
        break missingId;
      }

      missingId = "ivWithdraw";
      ImageView ivWithdraw = rootView.findViewById(R.id.iv_withdraw);
      if (ivWithdraw == null) {
        break missingId;
      }

      missingId = "lay";
      RelativeLayout lay = rootView.findViewById(R.id.lay);
      if (lay == null) {
        break missingId;
      }

      missingId = "rlCashCenter";
      RelativeLayout rlCashCenter = rootView.findViewById(R.id.rl_cash_center);
      if (rlCashCenter == null) {
        break missingId;
      }

      missingId = "tvCenterFirstTv";
      TextView tvCenterFirstTv = rootView.findViewById(R.id.tv_center_first_tv);
      if (tvCenterFirstTv == null) {
        break missingId;
      }

      missingId = "tvCenterSecondTv";
      TextView tvCenterSecondTv = rootView.findViewById(R.id.tv_center_second_tv);
      if (tvCenterSecondTv == null) {
        break missingId;
      }

      missingId = "tvClose";
      TextView tvClose = rootView.findViewById(R.id.tv_close);
      if (tvClose == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws a ClassCastException if the root is of another type,
      // even though every lookup before it succeeded.
      return new DialogDrawSuccessWithCashBinding((RelativeLayout) rootView, ivBg, ivBgTop,
          ivWithdraw, lay, rlCashCenter, tvCenterFirstTv, tvCenterSecondTv, tvClose);
    }
    // Carries the field name of the first absent view: with only R.id.tv_close missing, the
    // message reads "Missing required view with ID: tvClose".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
