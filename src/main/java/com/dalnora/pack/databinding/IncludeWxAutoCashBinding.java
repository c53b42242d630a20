/*
 * Binds the include_wx_auto_cash layout, a RelativeLayout root under which bind finds two
 * RelativeLayouts, one LinearLayout, two images and five text views. inflate inflates the layout
 * and forwards the root to bind. bind finds the ten children by id in a fixed order and passes
 * them to the private constructor, or throws a NullPointerException naming the first one it could
 * not find. Nothing here sets texts, images or click listeners; the binding holds references only.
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

/**
 * Fields are final and public, so callers read views directly. Because the constructor is private,
 * instances exist only after bind has checked every id.
 */
public final class IncludeWxAutoCashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout autoCashAllRl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView continueIv;

  @NonNull
  public final TextView tvContentAd;

  @NonNull
  public final TextView tvContentFirst;

  @NonNull
  public final TextView tvContentSecond;

  @NonNull
  public final TextView tvContentThird;

  @NonNull
  public final TextView tvMoney;

  /**
   * Typed as LinearLayout, unlike the other containers. bind assigns the lookup result to this
   * type, so a different view class under that id fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout wxAutoCashCenterLl;

  @NonNull
  public final RelativeLayout wxAutoCashTopRl;

  private IncludeWxAutoCashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout autoCashAllRl, @NonNull ImageView closeIv,
      @NonNull ImageView continueIv, @NonNull TextView tvContentAd,
      @NonNull TextView tvContentFirst, @NonNull TextView tvContentSecond,
      @NonNull TextView tvContentThird, @NonNull TextView tvMoney,
      @NonNull LinearLayout wxAutoCashCenterLl, @NonNull RelativeLayout wxAutoCashTopRl) {
    this.rootView = rootView;
    this.autoCashAllRl = autoCashAllRl;
    this.closeIv = closeIv;
    this.continueIv = continueIv;
    this.tvContentAd = tvContentAd;
    this.tvContentFirst = tvContentFirst;
    this.tvContentSecond = tvContentSecond;
    this.tvContentThird = tvContentThird;
    this.tvMoney = tvMoney;
    this.wxAutoCashCenterLl = wxAutoCashCenterLl;
    this.wxAutoCashTopRl = wxAutoCashTopRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWxAutoCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWxAutoCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root. When attachToParent is true,
    // addView attaches it afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.include_wx_auto_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked case: if R.id.tv_content_second were absent, autoCashAllRl through tvContentFirst would
   * be found and missingView would be "tvContentSecond" at the break. The thrown message would be
   * "Missing required view with ID: tvContentSecond", and the remaining four ids would never be
   * searched.
   */
  @NonNull
  public static IncludeWxAutoCashBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingView;
    missingId: {
      id = R.id.auto_cash_all_rl;
      missingView = "autoCashAllRl";
      RelativeLayout autoCashAllRl = rootView.findViewById(id);
      if (autoCashAllRl == null) {
        break missingId;
      }

      id = R.id.close_iv;
      missingView = "closeIv";
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.continue_iv;
      missingView = "continueIv";
      ImageView continueIv = rootView.findViewById(id);
      if (continueIv == null) {
        break missingId;
      }

      id = R.id.tv_content_ad;
      missingView = "tvContentAd";
      TextView tvContentAd = rootView.findViewById(id);
      if (tvContentAd == null) {
        break missingId;
      }

      id = R.id.tv_content_first;
      missingView = "tvContentFirst";
      TextView tvContentFirst = rootView.findViewById(id);
      if (tvContentFirst == null) {
        break missingId;
      }

      id = R.id.tv_content_second;
      missingView = "tvContentSecond";
      TextView tvContentSecond = rootView.findViewById(id);
      if (tvContentSecond == null) {
        break missingId;
      }

      id = R.id.tv_content_third;
      missingView = "tvContentThird";
      TextView tvContentThird = rootView.findViewById(id);
      if (tvContentThird == null) {
        break missingId;
      }

      id = R.id.tv_money;
      missingView = "tvMoney";
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.wx_auto_cash_center_ll;
      missingView = "wxAutoCashCenterLl";
      LinearLayout wxAutoCashCenterLl = rootView.findViewById(id);
      if (wxAutoCashCenterLl == null) {
        break missingId;
      }

      id = R.id.wx_auto_cash_top_rl;
      missingView = "wxAutoCashTopRl";
      RelativeLayout wxAutoCashTopRl = rootView.findViewById(id);
      if (wxAutoCashTopRl == null) {
        break missingId;
      }

      // All ten lookups succeeded; the root must still be a RelativeLayout for this cast to pass.
      return new IncludeWxAutoCashBinding((RelativeLayout) rootView, autoCashAllRl, closeIv,
          continueIv, tvContentAd, tvContentFirst, tvContentSecond, tvContentThird, tvMoney,
          wxAutoCashCenterLl, wxAutoCashTopRl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
