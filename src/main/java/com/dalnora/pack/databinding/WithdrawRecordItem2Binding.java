/*
 * Binds the withdraw_record_item_2 layout, exposing six children: a LinearLayout, four text views
 * and an image, all under a RelativeLayout root. Like the other bindings, both inflate paths end
 * in bind. bind checks each ID in field order and builds the object only when none is missing, so
 * no field of a returned binding is null.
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

public final class WithdrawRecordItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final TextView tvWithdrawCount;

  @NonNull
  public final TextView tvWithdrawTime;

  @NonNull
  public final TextView tvWithdrawTip;

  @NonNull
  public final TextView tvWithdrawTitle;

  @NonNull
  public final ImageView withdrawStatusIv;

  private WithdrawRecordItem2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutTips, @NonNull TextView tvWithdrawCount,
      @NonNull TextView tvWithdrawTime, @NonNull TextView tvWithdrawTip,
      @NonNull TextView tvWithdrawTitle, @NonNull ImageView withdrawStatusIv) {
    this.rootView = rootView;
    this.layoutTips = layoutTips;
    this.tvWithdrawCount = tvWithdrawCount;
    this.tvWithdrawTime = tvWithdrawTime;
    this.tvWithdrawTip = tvWithdrawTip;
    this.tvWithdrawTitle = tvWithdrawTitle;
    this.withdrawStatusIv = withdrawStatusIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawRecordItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawRecordItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. Attaching happens solely through
    // addView when attachToParent is true, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.withdraw_record_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawRecordItem2Binding bind(@NonNull View rootView) {
    // Each lookup records the field name reported when its view is missing.
    int id;
    String missingName;
    missingId: {
      // The first lookup expects a LinearLayout; a view of another class under layout_tips throws
      // ClassCastException on assignment rather than the missing-view exception. tv_withdraw_time
      // is also looked up by WithdrawRecordItem1Binding, but each binding searches only its own
      // tree.
      id = R.id.layout_tips;
      missingName = "layoutTips";
      LinearLayout layoutTips = rootView.findViewById(id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_count;
      missingName = "tvWithdrawCount";
      TextView tvWithdrawCount = rootView.findViewById(id);
      if (tvWithdrawCount == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_time;
      missingName = "tvWithdrawTime";
      TextView tvWithdrawTime = rootView.findViewById(id);
      if (tvWithdrawTime == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_tip;
      missingName = "tvWithdrawTip";
      TextView tvWithdrawTip = rootView.findViewById(id);
      if (tvWithdrawTip == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_title;
      missingName = "tvWithdrawTitle";
      TextView tvWithdrawTitle = rootView.findViewById(id);
      if (tvWithdrawTitle == null) {
        break missingId;
      }

      id = R.id.withdraw_status_iv;
      missingName = "withdrawStatusIv";
      ImageView withdrawStatusIv = rootView.findViewById(id);
      if (withdrawStatusIv == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another top view type throws ClassCastException
      // even after all six children were found.
      return new WithdrawRecordItem2Binding((RelativeLayout) rootView, layoutTips,
          tvWithdrawCount, tvWithdrawTime, tvWithdrawTip, tvWithdrawTitle, withdrawStatusIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
