/*
 * Binds the withdraw_item_type_1 layout and exposes six children: a progress bar, four text views
 * and a nested RelativeLayout. Both inflate methods run through bind, and bind can also be called
 * directly on an existing view. bind resolves IDs in field order and either returns a binding with
 * every field set or throws, naming the first view it could not find.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class WithdrawItemType1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ProgressBar withdrawProgress;

  @NonNull
  public final TextView withdrawTaskBt;

  @NonNull
  public final TextView withdrawTaskDetail;

  @NonNull
  public final RelativeLayout withdrawTaskRl;

  @NonNull
  public final TextView withdrawTaskTitle;

  private WithdrawItemType1Binding(@NonNull RelativeLayout rootView, @NonNull TextView tvProgress,
      @NonNull ProgressBar withdrawProgress, @NonNull TextView withdrawTaskBt,
      @NonNull TextView withdrawTaskDetail, @NonNull RelativeLayout withdrawTaskRl,
      @NonNull TextView withdrawTaskTitle) {
    this.rootView = rootView;
    this.tvProgress = tvProgress;
    this.withdrawProgress = withdrawProgress;
    this.withdrawTaskBt = withdrawTaskBt;
    this.withdrawTaskDetail = withdrawTaskDetail;
    this.withdrawTaskRl = withdrawTaskRl;
    this.withdrawTaskTitle = withdrawTaskTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawItemType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawItemType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the optional addView below does the attaching. Passing a
    // parent without attaching yields layout params sized for that parent while leaving the view
    // detached.
    View root = inflater.inflate(R.layout.withdraw_item_type_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawItemType1Binding bind(@NonNull View rootView) {
    // Each lookup records the field name reported when its view is missing.
    int id;
    String missingName;
    // The ID tv_progress is also looked up by TaskItemBinding. Each binding searches only below
    // the root it is given, so the shared ID does not mix views across layouts. Worked case: a
    // missing withdraw_task_bt stops the chain at the third lookup and reports "withdrawTaskBt".
    missingId: {
      id = R.id.tv_progress;
      missingName = "tvProgress";
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.withdraw_progress;
      missingName = "withdrawProgress";
      ProgressBar withdrawProgress = rootView.findViewById(id);
      if (withdrawProgress == null) {
        break missingId;
      }

      id = R.id.withdraw_task_bt;
      missingName = "withdrawTaskBt";
      TextView withdrawTaskBt = rootView.findViewById(id);
      if (withdrawTaskBt == null) {
        break missingId;
      }

      id = R.id.withdraw_task_detail;
      missingName = "withdrawTaskDetail";
      TextView withdrawTaskDetail = rootView.findViewById(id);
      if (withdrawTaskDetail == null) {
        break missingId;
      }

      id = R.id.withdraw_task_rl;
      missingName = "withdrawTaskRl";
      RelativeLayout withdrawTaskRl = rootView.findViewById(id);
      if (withdrawTaskRl == null) {
        break missingId;
      }

      id = R.id.withdraw_task_title;
      missingName = "withdrawTaskTitle";
      TextView withdrawTaskTitle = rootView.findViewById(id);
      if (withdrawTaskTitle == null) {
        break missingId;
      }

      // The given view is cast to RelativeLayout; a different root type throws ClassCastException
      // once all six lookups pass.
      return new WithdrawItemType1Binding((RelativeLayout) rootView, tvProgress, withdrawProgress,
          withdrawTaskBt, withdrawTaskDetail, withdrawTaskRl, withdrawTaskTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
