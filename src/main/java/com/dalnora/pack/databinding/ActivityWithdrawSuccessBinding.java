/*
 * Binds the six views of the activity_withdraw_success layout, including the money text, the
 * thanks text, the title bar and a back container, to typed fields. The inflate overloads inflate
 * the layout and hand its root to bind. bind looks up each ID in a fixed order and returns a
 * binding only when none is missing. Callers then set text or listeners on the fields directly.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class ActivityWithdrawSuccessBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; stored as RelativeLayout because bind casts the given root to
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView continueIv;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView thanksTv;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final LinearLayout withdrawBackLl;

  @NonNull
  public final TextView withdrawSuccessMoney;

  /**
   * Private constructor, so every instance comes from bind after all six lookups have succeeded.
   */
  private ActivityWithdrawSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView continueIv, @NonNull LinearLayout layoutContent,
      @NonNull TextView thanksTv, @NonNull FrameLayout titleBar,
      @NonNull LinearLayout withdrawBackLl, @NonNull TextView withdrawSuccessMoney) {
    this.rootView = rootView;
    this.continueIv = continueIv;
    this.layoutContent = layoutContent;
    this.thanksTv = thanksTv;
    this.titleBar = titleBar;
    this.withdrawBackLl = withdrawBackLl;
    this.withdrawSuccessMoney = withdrawSuccessMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, which leaves the root unattached and without a
   * container's layout params.
   */
  @NonNull
  public static ActivityWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent controls only the manual addView that follows; the inflater itself never
   * attaches. Passing true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_withdraw_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order continue_iv, layout_content, thanks_tv, title_bar, withdraw_back_ll,
   * withdraw_success_money; if both thanks_tv and title_bar are absent, the exception names
   * thanksTv.
   */
  @NonNull
  public static ActivityWithdrawSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      missingId = "continueIv";
      ImageView continueIv = rootView.findViewById(R.id.continue_iv);
      if (continueIv == null) {
        break missingId;
      }

      missingId = "layoutContent";
      LinearLayout layoutContent = rootView.findViewById(R.id.layout_content);
      if (layoutContent == null) {
        break missingId;
      }

      missingId = "thanksTv";
      TextView thanksTv = rootView.findViewById(R.id.thanks_tv);
      if (thanksTv == null) {
        break missingId;
      }

      missingId = "titleBar";
      FrameLayout titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "withdrawBackLl";
      LinearLayout withdrawBackLl = rootView.findViewById(R.id.withdraw_back_ll);
      if (withdrawBackLl == null) {
        break missingId;
      }

      missingId = "withdrawSuccessMoney";
      TextView withdrawSuccessMoney = rootView.findViewById(R.id.withdraw_success_money);
      if (withdrawSuccessMoney == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout gets through every lookup and then throws a
      // ClassCastException at this cast.
      return new ActivityWithdrawSuccessBinding((RelativeLayout) rootView, continueIv, layoutContent,
          thanksTv, titleBar, withdrawBackLl, withdrawSuccessMoney);
    }
    // Only a break reaches this line, carrying the field name of the first absent view, e.g.
    // "Missing required view with ID: withdrawSuccessMoney".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
