/*
 * Binds the guide_new_user_dialog layout. inflate inflates it and passes the root to bind, which
 * finds four child views by id in order. bind then either builds an immutable binding holding them
 * with the RelativeLayout root, or throws naming the first view missing.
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

public final class GuideNewUserDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGuideWithdraw;

  @NonNull
  public final ImageView ivMoney;

  @NonNull
  public final RelativeLayout lay;

  private GuideNewUserDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivGuideWithdraw, @NonNull ImageView ivMoney,
      @NonNull RelativeLayout lay) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivGuideWithdraw = ivGuideWithdraw;
    this.ivMoney = ivMoney;
    this.lay = lay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideNewUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideNewUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root's layout_ attributes resolve when a
    // parent is given; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.guide_new_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if R.id.iv_money were absent, ivBg and ivGuideWithdraw would be found and the check
   * on ivMoney would break out. The NullPointerException message would then end in "ivMoney", and
   * lay would never be looked up.
   */
  @NonNull
  public static GuideNewUserDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingView;
    missingId: {
      id = R.id.iv_bg;
      missingView = "ivBg";
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_guide_withdraw;
      missingView = "ivGuideWithdraw";
      ImageView ivGuideWithdraw = rootView.findViewById(id);
      if (ivGuideWithdraw == null) {
        break missingId;
      }

      id = R.id.iv_money;
      missingView = "ivMoney";
      ImageView ivMoney = rootView.findViewById(id);
      if (ivMoney == null) {
        break missingId;
      }

      id = R.id.lay;
      missingView = "lay";
      RelativeLayout lay = rootView.findViewById(id);
      if (lay == null) {
        break missingId;
      }

      // The cast succeeds only if the root is a RelativeLayout; otherwise it throws
      // ClassCastException even though all four children were found.
      return new GuideNewUserDialogBinding((RelativeLayout) rootView, ivBg, ivGuideWithdraw,
          ivMoney, lay);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
