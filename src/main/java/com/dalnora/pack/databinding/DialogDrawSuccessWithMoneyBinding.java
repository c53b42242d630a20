/*
 * Inflates dialog_draw_success_with_money or wraps an existing view of it, and looks up eight
 * child views by id in a fixed order inside bind. Both inflate overloads end in bind, which is the
 * only caller of the private constructor, so an instance exists only when every lookup succeeded.
 * The first view not found, in that order, names the NullPointerException.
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

/**
 * Typed references into dialog_draw_success_with_money, the red-packet result dialog, resolved
 * once in bind. All eight fields are non-null in any instance.
 */
public final class DialogDrawSuccessWithMoneyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivWithdraw;

  /**
   * lay and rlCashCenter are RelativeLayouts found inside the root, separate from the rootView
   * field.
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
   * Private, so that bind, after its null checks, is the only way to create an instance.
   */
  private DialogDrawSuccessWithMoneyBinding(@NonNull RelativeLayout rootView,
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
   * Returns the view bind was given, which after inflate is the newly inflated root, not its
   * parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no LayoutParams, so the layout_width and layout_height
   * set on the root in XML are dropped until it is added somewhere.
   */
  @NonNull
  public static DialogDrawSuccessWithMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent while attachToParent is false still lets the inflater build the root's
   * LayoutParams from that parent.
   */
  @NonNull
  public static DialogDrawSuccessWithMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, because attaching would make it return parent instead of the
    // new root that bind searches.
    View root = inflater.inflate(R.layout.dialog_draw_success_with_money, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already in parent here, so a NullPointerException
    // from bind leaves it attached.
    return bind(root);
  }

  @NonNull
  public static DialogDrawSuccessWithMoneyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    // Control leaves the labeled block only by break, because a complete set of views returns
    // inside it.
    missingId: {
      // If ivBg and tvClose are both absent, the message names ivBg, because the search stops at
      // the first miss.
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

      // The root cast throws ClassCastException for a non-RelativeLayout root. Only absent views
      // reach the NullPointerException below.
      return new DialogDrawSuccessWithMoneyBinding((RelativeLayout) rootView, ivBg, ivBgTop,
          ivWithdraw, lay, rlCashCenter, tvCenterFirstTv, tvCenterSecondTv, tvClose);
    }
    // missingId is never null here, as each break follows an assignment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
