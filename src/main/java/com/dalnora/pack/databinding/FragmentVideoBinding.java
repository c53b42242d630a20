/*
 * Binds the fragment_video layout, including a BarrageView, a RoundView, three Lottie animations,
 * the gold egg group, the scroll guide, two drawing frames and an included reward cash toast.
 * inflate creates the tree and calls bind. bind looks up fifteen IDs in declaration order, wraps
 * the toast in its own RewardCashToastBinding, and builds the instance only after all are found.
 * Fields are final, so every reference stays bound to the single tree passed to bind.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalnora.pack.R;
import com.dalnora.pack.view.BarrageView;
import com.dalnora.pack.view.RoundView;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarrageView barrageView;

  /**
   * center_reward_lottie also appears in fragment_task; lookups search only the tree handed to
   * bind, so the shared ID name does not mix the two layouts.
   */
  @NonNull
  public final LottieAnimationView centerRewardLottie;

  @NonNull
  public final ImageView checkboxIcon;

  @NonNull
  public final LottieAnimationView circleRewardLottie;

  @NonNull
  public final FrameLayout drawStyle1Frame;

  @NonNull
  public final FrameLayout drawStyle1Frame2;

  @NonNull
  public final RelativeLayout goldEgg;

  @NonNull
  public final ImageView goldEggIv;

  @NonNull
  public final TextView goldEggPopTv;

  @NonNull
  public final TextView goldEggProgressTv;

  @NonNull
  public final LottieAnimationView lottieScrollGuide;

  /**
   * Holds a nested binding rather than a View, so the toast's children are reached through this
   * field and not by separate IDs on this class.
   */
  @NonNull
  public final RewardCashToastBinding rewardCashToast;

  @NonNull
  public final RelativeLayout rlCashAnim;

  @NonNull
  public final RoundView roundView;

  @NonNull
  public final RelativeLayout scrollGuideView;

  private FragmentVideoBinding(@NonNull RelativeLayout rootView, @NonNull BarrageView barrageView,
      @NonNull LottieAnimationView centerRewardLottie, @NonNull ImageView checkboxIcon,
      @NonNull LottieAnimationView circleRewardLottie, @NonNull FrameLayout drawStyle1Frame,
      @NonNull FrameLayout drawStyle1Frame2, @NonNull RelativeLayout goldEgg,
      @NonNull ImageView goldEggIv, @NonNull TextView goldEggPopTv,
      @NonNull TextView goldEggProgressTv, @NonNull LottieAnimationView lottieScrollGuide,
      @NonNull RewardCashToastBinding rewardCashToast, @NonNull RelativeLayout rlCashAnim,
      @NonNull RoundView roundView, @NonNull RelativeLayout scrollGuideView) {
    this.rootView = rootView;
    this.barrageView = barrageView;
    this.centerRewardLottie = centerRewardLottie;
    this.checkboxIcon = checkboxIcon;
    this.circleRewardLottie = circleRewardLottie;
    this.drawStyle1Frame = drawStyle1Frame;
    this.drawStyle1Frame2 = drawStyle1Frame2;
    this.goldEgg = goldEgg;
    this.goldEggIv = goldEggIv;
    this.goldEggPopTv = goldEggPopTv;
    this.goldEggProgressTv = goldEggProgressTv;
    this.lottieScrollGuide = lottieScrollGuide;
    this.rewardCashToast = rewardCashToast;
    this.rlCashAnim = rlCashAnim;
    this.roundView = roundView;
    this.scrollGuideView = scrollGuideView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // The resulting root has no parent and no container layout params; the caller must attach
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching is done by the explicit addView below; with
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Before each lookup, id and missingId are set to that view, so a break reports only the first
    // gap in declaration order; if both gold_egg_iv and round_view are absent, the message names
    // goldEggIv and the later lookups never run.
    missingId: {
      id = R.id.barrage_view;
      missingId = "barrageView";
      // findViewById's result is converted to the declared type on assignment, so a view with this
      // ID but a different class throws ClassCastException rather than reaching the null check;
      // the same holds for every typed lookup below.
      BarrageView barrageView = rootView.findViewById(id);
      if (barrageView == null) {
        break missingId;
      }

      id = R.id.center_reward_lottie;
      missingId = "centerRewardLottie";
      LottieAnimationView centerRewardLottie = rootView.findViewById(id);
      if (centerRewardLottie == null) {
        break missingId;
      }

      id = R.id.checkbox_icon;
      missingId = "checkboxIcon";
      ImageView checkboxIcon = rootView.findViewById(id);
      if (checkboxIcon == null) {
        break missingId;
      }

      id = R.id.circle_reward_lottie;
      missingId = "circleRewardLottie";
      LottieAnimationView circleRewardLottie = rootView.findViewById(id);
      if (circleRewardLottie == null) {
        break missingId;
      }

      id = R.id.draw_style1_frame;
      missingId = "drawStyle1Frame";
      FrameLayout drawStyle1Frame = rootView.findViewById(id);
      if (drawStyle1Frame == null) {
        break missingId;
      }

      id = R.id.draw_style1_frame2;
      missingId = "drawStyle1Frame2";
      FrameLayout drawStyle1Frame2 = rootView.findViewById(id);
      if (drawStyle1Frame2 == null) {
        break missingId;
      }

      id = R.id.gold_egg;
      missingId = "goldEgg";
      RelativeLayout goldEgg = rootView.findViewById(id);
      if (goldEgg == null) {
        break missingId;
      }

      id = R.id.gold_egg_iv;
      missingId = "goldEggIv";
      ImageView goldEggIv = rootView.findViewById(id);
      if (goldEggIv == null) {
        break missingId;
      }

      id = R.id.gold_egg_pop_tv;
      missingId = "goldEggPopTv";
      TextView goldEggPopTv = rootView.findViewById(id);
      if (goldEggPopTv == null) {
        break missingId;
      }

      id = R.id.gold_egg_progress_tv;
      missingId = "goldEggProgressTv";
      TextView goldEggProgressTv = rootView.findViewById(id);
      if (goldEggProgressTv == null) {
        break missingId;
      }

      id = R.id.lottie_scroll_guide;
      missingId = "lottieScrollGuide";
      LottieAnimationView lottieScrollGuide = rootView.findViewById(id);
      if (lottieScrollGuide == null) {
        break missingId;
      }

      id = R.id.reward_cash_toast;
      missingId = "rewardCashToast";
      // Only the included layout's root is resolved here, as a plain View; its children are
      // handled by the nested bind below.
      View rewardCashToast = rootView.findViewById(id);
      if (rewardCashToast == null) {
        break missingId;
      }
      // Runs before rl_cash_anim, round_view and scroll_guide_view are checked, so whatever
      // RewardCashToastBinding.bind does with an incomplete toast happens first.
      RewardCashToastBinding binding_rewardCashToast = RewardCashToastBinding.bind(rewardCashToast);

      id = R.id.rl_cash_anim;
      missingId = "rlCashAnim";
      RelativeLayout rlCashAnim = rootView.findViewById(id);
      if (rlCashAnim == null) {
        break missingId;
      }

      id = R.id.round_view;
      missingId = "roundView";
      RoundView roundView = rootView.findViewById(id);
      if (roundView == null) {
        break missingId;
      }

      id = R.id.scroll_guide_view;
      missingId = "scrollGuideView";
      RelativeLayout scrollGuideView = rootView.findViewById(id);
      if (scrollGuideView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root is of
      // another class, even with all fifteen lookups satisfied.
      return new FragmentVideoBinding((RelativeLayout) rootView, barrageView, centerRewardLottie,
          checkboxIcon, circleRewardLottie, drawStyle1Frame, drawStyle1Frame2, goldEgg, goldEggIv,
          goldEggPopTv, goldEggProgressTv, lottieScrollGuide, binding_rewardCashToast, rlCashAnim,
          roundView, scrollGuideView);
    }
    // Reachable only through a break, since the success path returns from inside the labeled
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
