/*
 * Binds the task_item layout and exposes seven child views as typed fields: four TextViews, two
 * ImageViews and a ProgressBar. The layout can be inflated fresh through inflate, or an existing
 * view can be handed to bind. bind checks every ID in a fixed order and throws on the first miss,
 * so a returned binding always holds all seven views.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class TaskItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ibTaskBtn;

  @NonNull
  public final ImageView ivCoinIcon;

  @NonNull
  public final ProgressBar taskProgress;

  @NonNull
  public final ImageView tvHighest;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRewardNum;

  @NonNull
  public final TextView tvTaskTitle;

  private TaskItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView ibTaskBtn,
      @NonNull ImageView ivCoinIcon, @NonNull ProgressBar taskProgress,
      @NonNull ImageView tvHighest, @NonNull TextView tvProgress, @NonNull TextView tvRewardNum,
      @NonNull TextView tvTaskTitle) {
    this.rootView = rootView;
    this.ibTaskBtn = ibTaskBtn;
    this.ivCoinIcon = ivCoinIcon;
    this.taskProgress = taskProgress;
    this.tvHighest = tvHighest;
    this.tvProgress = tvProgress;
    this.tvRewardNum = tvRewardNum;
    this.tvTaskTitle = tvTaskTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is left to the
    // attachToParent flag, so a caller can inflate against a container without adding to it.
    View root = inflater.inflate(R.layout.task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskItemBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported when its view is missing.
    int id;
    String missingName;
    // Worked case: if task_progress is missing, ib_task_btn and iv_coin_icon are found first, then
    // the break leaves missingName as "taskProgress". The four later IDs are not looked up.
    missingId: {
      id = R.id.ib_task_btn;
      missingName = "ibTaskBtn";
      TextView ibTaskBtn = rootView.findViewById(id);
      if (ibTaskBtn == null) {
        break missingId;
      }

      id = R.id.iv_coin_icon;
      missingName = "ivCoinIcon";
      ImageView ivCoinIcon = rootView.findViewById(id);
      if (ivCoinIcon == null) {
        break missingId;
      }

      id = R.id.task_progress;
      missingName = "taskProgress";
      ProgressBar taskProgress = rootView.findViewById(id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.tv_highest;
      missingName = "tvHighest";
      // The found view is assigned to an ImageView variable, so findViewById's generic result is
      // cast on assignment. A view of another class under tv_highest throws ClassCastException
      // rather than reaching the missing-view throw.
      ImageView tvHighest = rootView.findViewById(id);
      if (tvHighest == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      missingName = "tvProgress";
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_reward_num;
      missingName = "tvRewardNum";
      TextView tvRewardNum = rootView.findViewById(id);
      if (tvRewardNum == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      missingName = "tvTaskTitle";
      TextView tvTaskTitle = rootView.findViewById(id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      // The top view is cast to RelativeLayout; a non-RelativeLayout root passes every lookup and
      // then throws ClassCastException here.
      return new TaskItemBinding((RelativeLayout) rootView, ibTaskBtn, ivCoinIcon, taskProgress,
          tvHighest, tvProgress, tvRewardNum, tvTaskTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
