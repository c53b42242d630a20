/*
 * Binds the fragment_task layout: a Lottie animation, containers, a task RecyclerView, an image,
 * text, and the included reward cash toast. The toast is held as its own RewardCashToastBinding
 * rather than as a raw View. inflate builds the tree and delegates to bind. bind resolves the IDs
 * in declaration order, nests the toast binding as soon as its root is found, and constructs the
 * instance only when every lookup succeeds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalnora.pack.R;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView centerRewardLottie;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout layoutNetEmpty;

  @NonNull
  public final RecyclerView recyclerTask;

  /**
   * Nested binding for the included toast layout, so its children are reached as fields of
   * rewardCashToast and its own root through rewardCashToast.getRoot().
   */
  @NonNull
  public final RewardCashToastBinding rewardCashToast;

  @NonNull
  public final RelativeLayout rlCashAnim;

  @NonNull
  public final ImageView titleImg;

  @NonNull
  public final TextView tvFinish;

  private FragmentTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView centerRewardLottie, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout layoutNetEmpty, @NonNull RecyclerView recyclerTask,
      @NonNull RewardCashToastBinding rewardCashToast, @NonNull RelativeLayout rlCashAnim,
      @NonNull ImageView titleImg, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.centerRewardLottie = centerRewardLottie;
    this.contentLayout = contentLayout;
    this.layoutNetEmpty = layoutNetEmpty;
    this.recyclerTask = recyclerTask;
    this.rewardCashToast = rewardCashToast;
    this.rlCashAnim = rlCashAnim;
    this.titleImg = titleImg;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no container layout params; the caller attaches
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // missingId is updated before every lookup, so the exception names the first absent view; for
    // instance, a layout lacking both content_layout and tv_finish reports contentLayout only.
    missingId: {
      id = R.id.center_reward_lottie;
      missingId = "centerRewardLottie";
      LottieAnimationView centerRewardLottie = rootView.findViewById(id);
      if (centerRewardLottie == null) {
        break missingId;
      }

      id = R.id.content_layout;
      missingId = "contentLayout";
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_net_empty;
      missingId = "layoutNetEmpty";
      LinearLayout layoutNetEmpty = rootView.findViewById(id);
      if (layoutNetEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_task;
      missingId = "recyclerTask";
      RecyclerView recyclerTask = rootView.findViewById(id);
      if (recyclerTask == null) {
        break missingId;
      }

      id = R.id.reward_cash_toast;
      missingId = "rewardCashToast";
      // Looked up as a plain View because this ID marks the root of an included layout whose
      // children are bound separately.
      View rewardCashToast = rootView.findViewById(id);
      if (rewardCashToast == null) {
        break missingId;
      }
      // Runs before rl_cash_anim, title_img and tv_finish are checked, so whatever this nested
      // bind does on an incomplete toast layout happens first.
      RewardCashToastBinding binding_rewardCashToast = RewardCashToastBinding.bind(rewardCashToast);

      id = R.id.rl_cash_anim;
      missingId = "rlCashAnim";
      RelativeLayout rlCashAnim = rootView.findViewById(id);
      if (rlCashAnim == null) {
        break missingId;
      }

      id = R.id.title_img;
      missingId = "titleImg";
      ImageView titleImg = rootView.findViewById(id);
      if (titleImg == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      missingId = "tvFinish";
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown here.
      return new FragmentTaskBinding((RelativeLayout) rootView, centerRewardLottie, contentLayout,
          layoutNetEmpty, recyclerTask, binding_rewardCashToast, rlCashAnim, titleImg, tvFinish);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
