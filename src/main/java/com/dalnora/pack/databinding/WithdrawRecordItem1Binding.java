/*
 * Binds the withdraw_record_item_1 layout and exposes four TextViews under a RelativeLayout root.
 * The layout can be inflated fresh or an existing view passed to bind. A binding is returned only
 * when all four views are present.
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

import com.dalnora.pack.R;

public final class WithdrawRecordItem1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvWithdrawNum;

  @NonNull
  public final TextView tvWithdrawStatus;

  @NonNull
  public final TextView tvWithdrawTime;

  @NonNull
  public final TextView tvWithdrawType;

  private WithdrawRecordItem1Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvWithdrawNum, @NonNull TextView tvWithdrawStatus,
      @NonNull TextView tvWithdrawTime, @NonNull TextView tvWithdrawType) {
    this.rootView = rootView;
    this.tvWithdrawNum = tvWithdrawNum;
    this.tvWithdrawStatus = tvWithdrawStatus;
    this.tvWithdrawTime = tvWithdrawTime;
    this.tvWithdrawType = tvWithdrawType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawRecordItem1Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root's layout_ attributes are dropped and
    // nothing is attached; callers add getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawRecordItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.withdraw_record_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawRecordItem1Binding bind(@NonNull View rootView) {
    // Each lookup records the field name reported when its view is missing.
    int id;
    String missingName;
    // Worked case: if tv_withdraw_time is absent, the num and status views resolve first, and the
    // third lookup breaks with missingName "tvWithdrawTime". tv_withdraw_type is then never
    // searched.
    missingId: {
      id = R.id.tv_withdraw_num;
      missingName = "tvWithdrawNum";
      TextView tvWithdrawNum = rootView.findViewById(id);
      if (tvWithdrawNum == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_status;
      missingName = "tvWithdrawStatus";
      TextView tvWithdrawStatus = rootView.findViewById(id);
      if (tvWithdrawStatus == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_time;
      missingName = "tvWithdrawTime";
      TextView tvWithdrawTime = rootView.findViewById(id);
      if (tvWithdrawTime == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_type;
      missingName = "tvWithdrawType";
      TextView tvWithdrawType = rootView.findViewById(id);
      if (tvWithdrawType == null) {
        break missingId;
      }

      // The top view must be a RelativeLayout, or the cast throws ClassCastException after the
      // lookups succeed.
      return new WithdrawRecordItem1Binding((RelativeLayout) rootView, tvWithdrawNum,
          tvWithdrawStatus, tvWithdrawTime, tvWithdrawType);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
