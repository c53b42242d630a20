/*
 * Holds direct references to the home screen's bottom navigation, pager, title view, two text
 * views and the nested binding of the automatic cash include. bind resolves them in field order
 * against a given root: it first finds the include and binds it, then the remaining views, and
 * builds the object only after all six succeed. The two inflate overloads differ only in whether
 * the caller supplies a parent; the one-argument form passes a null parent and no attachment.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalnora.pack.R;
import com.dalnora.pack.view.BottomNavigationView;
import com.dalnora.pack.view.TitleView;

/**
 * Typed references into activity_main, the home screen, resolved once in bind. All six fields are
 * non-null in any instance.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * A nested binding for the included layout, not the included View itself.
   */
  @NonNull
  public final IncludeWxAutoCashBinding includeWxAutoCash;

  @NonNull
  public final TextView taskPopTv;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvCashAnimation;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, after its null checks.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull IncludeWxAutoCashBinding includeWxAutoCash, @NonNull TextView taskPopTv,
      @NonNull TitleView titleView, @NonNull TextView tvCashAnimation,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.includeWxAutoCash = includeWxAutoCash;
    this.taskPopTv = taskPopTv;
    this.titleView = titleView;
    this.tvCashAnimation = tvCashAnimation;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating unattached, so the returned root is always
    // the layout's own root view; a true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      missingId = "bottomNavigation";
      BottomNavigationView bottomNavigation = rootView.findViewById(R.id.bottom_navigation);
      if (bottomNavigation == null) {
        break missingId;
      }

      missingId = "includeWxAutoCash";
      View includeWxAutoCash = rootView.findViewById(R.id.include_wx_auto_cash);
      if (includeWxAutoCash == null) {
        break missingId;
      }
      // includeWxAutoCash is bound before taskPopTv and the others are checked; the nested bind
      // receives the include's root view, not rootView.
      IncludeWxAutoCashBinding binding_includeWxAutoCash =
          IncludeWxAutoCashBinding.bind(includeWxAutoCash);

      missingId = "taskPopTv";
      TextView taskPopTv = rootView.findViewById(R.id.task_pop_tv);
      if (taskPopTv == null) {
        break missingId;
      }

      missingId = "titleView";
      TitleView titleView = rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      missingId = "tvCashAnimation";
      TextView tvCashAnimation = rootView.findViewById(R.id.tv_cash_animation);
      if (tvCashAnimation == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout, matching getRoot's return type.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomNavigation,
          binding_includeWxAutoCash, taskPopTv, titleView, tvCashAnimation, viewPager);
    }
    // Only reached through a break. missingId then holds the camelCase field name, not the
    // resource name: for example tvCashAnimation for R.id.tv_cash_animation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
