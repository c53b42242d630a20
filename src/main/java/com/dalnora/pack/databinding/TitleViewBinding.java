/*
 * Binds the title_view layout, exposing seven children that include three RelativeLayout
 * containers, two text views, an image and a further TextView. Callers obtain it through inflate,
 * which always ends in bind, or by calling bind on a view they already hold. bind builds the
 * binding only after every ID resolves, in the fixed order of the fields. getRoot hands back the
 * top RelativeLayout for adding to a hierarchy.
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

public final class TitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cashImg;

  @NonNull
  public final TextView cashTipsTitle;

  @NonNull
  public final RelativeLayout cashView;

  @NonNull
  public final RelativeLayout titleLeftRl;

  @NonNull
  public final RelativeLayout titleTipCashView;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvWithBtn;

  private TitleViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cashImg,
      @NonNull TextView cashTipsTitle, @NonNull RelativeLayout cashView,
      @NonNull RelativeLayout titleLeftRl, @NonNull RelativeLayout titleTipCashView,
      @NonNull TextView tvCash, @NonNull TextView tvWithBtn) {
    this.rootView = rootView;
    this.cashImg = cashImg;
    this.cashTipsTitle = cashTipsTitle;
    this.cashView = cashView;
    this.titleLeftRl = titleLeftRl;
    this.titleTipCashView = titleTipCashView;
    this.tvCash = tvCash;
    this.tvWithBtn = tvWithBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. When attachToParent is true, the view is added to the parent
    // explicitly, which requires the parent to be non-null.
    View root = inflater.inflate(R.layout.title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported when its view is missing.
    int id;
    String missingName;
    // Worked case: when title_left_rl is absent, cash_img, cash_tips_title and cash_view resolve,
    // and then the break leaves missingName as "titleLeftRl". The thrown message ends with that
    // name, and tv_cash and tv_with_btn are never searched.
    missingId: {
      id = R.id.cash_img;
      missingName = "cashImg";
      ImageView cashImg = rootView.findViewById(id);
      if (cashImg == null) {
        break missingId;
      }

      id = R.id.cash_tips_title;
      missingName = "cashTipsTitle";
      TextView cashTipsTitle = rootView.findViewById(id);
      if (cashTipsTitle == null) {
        break missingId;
      }

      id = R.id.cash_view;
      missingName = "cashView";
      // findViewById searches the whole subtree below rootView, so these containers are found
      // however deeply they are nested, not only as direct children.
      RelativeLayout cashView = rootView.findViewById(id);
      if (cashView == null) {
        break missingId;
      }

      id = R.id.title_left_rl;
      missingName = "titleLeftRl";
      RelativeLayout titleLeftRl = rootView.findViewById(id);
      if (titleLeftRl == null) {
        break missingId;
      }

      id = R.id.title_tip_cash_view;
      missingName = "titleTipCashView";
      RelativeLayout titleTipCashView = rootView.findViewById(id);
      if (titleTipCashView == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      missingName = "tvCash";
      TextView tvCash = rootView.findViewById(id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_with_btn;
      missingName = "tvWithBtn";
      TextView tvWithBtn = rootView.findViewById(id);
      if (tvWithBtn == null) {
        break missingId;
      }

      // The cast fixes the root type to RelativeLayout; a different top view type throws
      // ClassCastException after all seven lookups have succeeded.
      return new TitleViewBinding((RelativeLayout) rootView, cashImg, cashTipsTitle, cashView,
          titleLeftRl, titleTipCashView, tvCash, tvWithBtn);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
