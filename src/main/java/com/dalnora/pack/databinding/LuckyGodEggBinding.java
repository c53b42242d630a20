/*
 * Binds the lucky_god_egg layout, exposing two TextViews, a RecyclerView, two RelativeLayout
 * groups, two ImageViews and a LottieAnimationView under a RelativeLayout root. The inflate
 * overloads inflate the layout and pass it to bind. bind checks the eight children in field order;
 * it returns a binding only when all exist and otherwise throws a NullPointerException naming the
 * first missing field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalnora.pack.R;

public final class LuckyGodEggBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. The two RelativeLayout fields below are descendants, not
   * this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerView;

  @NonNull
  public final TextView eggBottomTv;

  /**
   * The RecyclerView found by R.id.egg_recycler_view. This binding only holds the reference; it
   * sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView eggRecyclerView;

  /**
   * godEggFirstRl and godEggSecondRl come from distinct IDs, god_egg_first_rl and
   * god_egg_second_rl, so they are two separate containers.
   */
  @NonNull
  public final RelativeLayout godEggFirstRl;

  @NonNull
  public final RelativeLayout godEggSecondRl;

  @NonNull
  public final ImageView goldEggIvOutside;

  @NonNull
  public final ImageView ivGuideWithdraw;

  /**
   * The LottieAnimationView from the Lottie library, found by R.id.lottie. It is held as is; no
   * animation is set here.
   */
  @NonNull
  public final LottieAnimationView lottie;

  private LuckyGodEggBinding(@NonNull RelativeLayout rootView, @NonNull TextView centerView,
      @NonNull TextView eggBottomTv, @NonNull RecyclerView eggRecyclerView,
      @NonNull RelativeLayout godEggFirstRl, @NonNull RelativeLayout godEggSecondRl,
      @NonNull ImageView goldEggIvOutside, @NonNull ImageView ivGuideWithdraw,
      @NonNull LottieAnimationView lottie) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.eggBottomTv = eggBottomTv;
    this.eggRecyclerView = eggRecyclerView;
    this.godEggFirstRl = godEggFirstRl;
    this.godEggSecondRl = godEggSecondRl;
    this.goldEggIvOutside = goldEggIvOutside;
    this.ivGuideWithdraw = ivGuideWithdraw;
    this.lottie = lottie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyGodEggBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckyGodEggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, since false is passed. The addView below
    // attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lucky_god_egg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyGodEggBinding bind(@NonNull View rootView) {
        String missingId;
        // A missing ID ends the labelled block early, with missingId already set. For example, if
        // egg_recycler_view is absent, the two text views found before it are dropped and the
        // message reads "Missing required view with ID: eggRecyclerView".
        missingId: {
            missingId = "centerView";
            TextView centerView = rootView.findViewById(R.id.center_view);
            if (centerView == null) {
                break missingId;
            }

            missingId = "eggBottomTv";
            TextView eggBottomTv = rootView.findViewById(R.id.egg_bottom_tv);
            if (eggBottomTv == null) {
                break missingId;
            }

            missingId = "eggRecyclerView";
            RecyclerView eggRecyclerView = rootView.findViewById(R.id.egg_recycler_view);
            if (eggRecyclerView == null) {
                break missingId;
            }

            missingId = "godEggFirstRl";
            RelativeLayout godEggFirstRl = rootView.findViewById(R.id.god_egg_first_rl);
            if (godEggFirstRl == null) {
                break missingId;
            }

            missingId = "godEggSecondRl";
            RelativeLayout godEggSecondRl = rootView.findViewById(R.id.god_egg_second_rl);
            if (godEggSecondRl == null) {
                break missingId;
            }

            missingId = "goldEggIvOutside";
            ImageView goldEggIvOutside = rootView.findViewById(R.id.gold_egg_iv_outside);
            if (goldEggIvOutside == null) {
                break missingId;
            }

            missingId = "ivGuideWithdraw";
            ImageView ivGuideWithdraw = rootView.findViewById(R.id.iv_guide_withdraw);
            if (ivGuideWithdraw == null) {
                break missingId;
            }

            missingId = "lottie";
            // lottie is the last lookup, so any failure here means the other seven views were all
            // found.
            LottieAnimationView lottie = rootView.findViewById(R.id.lottie);
            if (lottie == null) {
                break missingId;
            }

            // The argument order follows the constructor's parameter list. The root must be a
            // RelativeLayout or the cast throws ClassCastException.
            return new LuckyGodEggBinding((RelativeLayout) rootView, centerView, eggBottomTv,
                eggRecyclerView, godEggFirstRl, godEggSecondRl, goldEggIvOutside, ivGuideWithdraw,
                lottie);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
