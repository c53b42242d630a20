/*
 * Wraps the fragment_withdraw layout so code can reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind, or a caller passes an already inflated root to bind directly. bind looks up thirty-three
 * child views by resource id in a fixed order. It stops at the first one that is absent and
 * throws; otherwise it passes them all, with the root, to the private constructor. The finished
 * binding holds references only: nothing here sets text, images, adapters or listeners.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;
import com.dalnora.pack.view.TickProgress;

/**
 * Every field is final and assigned once in the private constructor. An instance can therefore
 * only come from bind, directly or through inflate, and it always points at views that were
 * present when it was built.
 */
public final class FragmentWithdrawBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RecyclerView gridCashing;

  @NonNull
  public final ImageView ivGuideWithdraw;

  @NonNull
  public final RelativeLayout layLvProgress;

  @NonNull
  public final TextView lvInfo;

  @NonNull
  public final ProgressBar lvProgress;

  @NonNull
  public final TextView proSchedule;

  @NonNull
  public final RecyclerView rewardRecyclerview;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlMoney;

  @NonNull
  public final RelativeLayout rlWithTip;

  @NonNull
  public final ImageView tickImg1;

  @NonNull
  public final ImageView tickImg2;

  @NonNull
  public final RelativeLayout tickImgView;

  /**
   * Typed as the TickProgress view class. bind assigns the lookup result to this type, so a view
   * of another class under R.id.tickprogress makes bind fail with a ClassCastException rather than
   * the missing-view exception.
   */
  @NonNull
  public final TickProgress tickprogress;

  @NonNull
  public final TextView tickprogressTv;

  @NonNull
  public final RelativeLayout tickprogressView;

  @NonNull
  public final RelativeLayout tipsContent;

  @NonNull
  public final TextView tipsTixian;

  @NonNull
  public final TextView tvCashTitle;

  @NonNull
  public final TextView tvCashing;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView txtCashingInfo;

  @NonNull
  public final TextView txtCashingNotice;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ImageView userImg;

  @NonNull
  public final RelativeLayout withdrawCashRl;

  @NonNull
  public final TextView withdrawCord;

  @NonNull
  public final ImageView withdrawMoneyNumsIv;

  @NonNull
  public final TextView withdrawMoneyNumsTv;

  @NonNull
  public final ImageView withdrawSet;

  /**
   * Private so that the null checks in bind cannot be skipped. The argument order must match the
   * call at the end of bind exactly: many parameters share a type, so a swap would still compile
   * but would wire fields to the wrong views.
   */
  private FragmentWithdrawBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull RecyclerView gridCashing, @NonNull ImageView ivGuideWithdraw,
      @NonNull RelativeLayout layLvProgress, @NonNull TextView lvInfo,
      @NonNull ProgressBar lvProgress, @NonNull TextView proSchedule,
      @NonNull RecyclerView rewardRecyclerview, @NonNull RelativeLayout rlInfo,
      @NonNull RelativeLayout rlMoney, @NonNull RelativeLayout rlWithTip,
      @NonNull ImageView tickImg1, @NonNull ImageView tickImg2,
      @NonNull RelativeLayout tickImgView, @NonNull TickProgress tickprogress,
      @NonNull TextView tickprogressTv, @NonNull RelativeLayout tickprogressView,
      @NonNull RelativeLayout tipsContent, @NonNull TextView tipsTixian,
      @NonNull TextView tvCashTitle, @NonNull TextView tvCashing, @NonNull TextView tvLevel,
      @NonNull TextView tvProgress, @NonNull TextView tvTipTitle, @NonNull TextView txtCashingInfo,
      @NonNull TextView txtCashingNotice, @NonNull TextView userId, @NonNull ImageView userImg,
      @NonNull RelativeLayout withdrawCashRl, @NonNull TextView withdrawCord,
      @NonNull ImageView withdrawMoneyNumsIv, @NonNull TextView withdrawMoneyNumsTv,
      @NonNull ImageView withdrawSet) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.gridCashing = gridCashing;
    this.ivGuideWithdraw = ivGuideWithdraw;
    this.layLvProgress = layLvProgress;
    this.lvInfo = lvInfo;
    this.lvProgress = lvProgress;
    this.proSchedule = proSchedule;
    this.rewardRecyclerview = rewardRecyclerview;
    this.rlInfo = rlInfo;
    this.rlMoney = rlMoney;
    this.rlWithTip = rlWithTip;
    this.tickImg1 = tickImg1;
    this.tickImg2 = tickImg2;
    this.tickImgView = tickImgView;
    this.tickprogress = tickprogress;
    this.tickprogressTv = tickprogressTv;
    this.tickprogressView = tickprogressView;
    this.tipsContent = tipsContent;
    this.tipsTixian = tipsTixian;
    this.tvCashTitle = tvCashTitle;
    this.tvCashing = tvCashing;
    this.tvLevel = tvLevel;
    this.tvProgress = tvProgress;
    this.tvTipTitle = tvTipTitle;
    this.txtCashingInfo = txtCashingInfo;
    this.txtCashingNotice = txtCashingNotice;
    this.userId = userId;
    this.userImg = userImg;
    this.withdrawCashRl = withdrawCashRl;
    this.withdrawCord = withdrawCord;
    this.withdrawMoneyNumsIv = withdrawMoneyNumsIv;
    this.withdrawMoneyNumsTv = withdrawMoneyNumsTv;
    this.withdrawSet = withdrawSet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater builds no LayoutParams for the root, and the root's
   * layout_ attributes from the XML are dropped until the view is added to a container.
   */
  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build LayoutParams for the root from the XML. The false flag
   * makes inflate return the layout root itself rather than parent, which is the view bind needs
   * to search from. attachToParent true requires a non-null parent, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order and keeps each result in a local; reaching
   * the end means all were found and the binding is built. rootView must be a RelativeLayout, or
   * the cast before construction throws ClassCastException. For example, if the layout lacked
   * R.id.tips_tixian, the eighteen lookups before it would succeed and missingView would be
   * "tipsTixian" when the null check breaks out. The call would then throw NullPointerException
   * with the message "Missing required view with ID: tipsTixian".
   */
  @NonNull
  public static FragmentWithdrawBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    // Set just before each lookup, so at any break it names the view being searched for; only the
    // first missing view is reported, even when several are absent.
    String missingView;
    // The block ends in a return, so the statement after it runs only when a break leaves the
    // block.
    missingId: {
      id = R.id.back_iv;
      missingView = "backIv";
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.grid_cashing;
      missingView = "gridCashing";
      RecyclerView gridCashing = rootView.findViewById(id);
      if (gridCashing == null) {
        break missingId;
      }

      id = R.id.iv_guide_withdraw;
      missingView = "ivGuideWithdraw";
      ImageView ivGuideWithdraw = rootView.findViewById(id);
      if (ivGuideWithdraw == null) {
        break missingId;
      }

      id = R.id.lay_lv_progress;
      missingView = "layLvProgress";
      RelativeLayout layLvProgress = rootView.findViewById(id);
      if (layLvProgress == null) {
        break missingId;
      }

      id = R.id.lv_info;
      missingView = "lvInfo";
      TextView lvInfo = rootView.findViewById(id);
      if (lvInfo == null) {
        break missingId;
      }

      id = R.id.lv_progress;
      missingView = "lvProgress";
      ProgressBar lvProgress = rootView.findViewById(id);
      if (lvProgress == null) {
        break missingId;
      }

      id = R.id.pro_schedule;
      missingView = "proSchedule";
      TextView proSchedule = rootView.findViewById(id);
      if (proSchedule == null) {
        break missingId;
      }

      id = R.id.reward_recyclerview;
      missingView = "rewardRecyclerview";
      RecyclerView rewardRecyclerview = rootView.findViewById(id);
      if (rewardRecyclerview == null) {
        break missingId;
      }

      id = R.id.rl_info;
      missingView = "rlInfo";
      RelativeLayout rlInfo = rootView.findViewById(id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rl_money;
      missingView = "rlMoney";
      RelativeLayout rlMoney = rootView.findViewById(id);
      if (rlMoney == null) {
        break missingId;
      }

      id = R.id.rl_with_tip;
      missingView = "rlWithTip";
      RelativeLayout rlWithTip = rootView.findViewById(id);
      if (rlWithTip == null) {
        break missingId;
      }

      id = R.id.tick_img1;
      missingView = "tickImg1";
      ImageView tickImg1 = rootView.findViewById(id);
      if (tickImg1 == null) {
        break missingId;
      }

      id = R.id.tick_img2;
      missingView = "tickImg2";
      ImageView tickImg2 = rootView.findViewById(id);
      if (tickImg2 == null) {
        break missingId;
      }

      id = R.id.tick_img_view;
      missingView = "tickImgView";
      RelativeLayout tickImgView = rootView.findViewById(id);
      if (tickImgView == null) {
        break missingId;
      }

      id = R.id.tickprogress;
      missingView = "tickprogress";
      TickProgress tickprogress = rootView.findViewById(id);
      if (tickprogress == null) {
        break missingId;
      }

      id = R.id.tickprogress_tv;
      missingView = "tickprogressTv";
      TextView tickprogressTv = rootView.findViewById(id);
      if (tickprogressTv == null) {
        break missingId;
      }

      id = R.id.tickprogress_view;
      missingView = "tickprogressView";
      RelativeLayout tickprogressView = rootView.findViewById(id);
      if (tickprogressView == null) {
        break missingId;
      }

      id = R.id.tips_content;
      missingView = "tipsContent";
      RelativeLayout tipsContent = rootView.findViewById(id);
      if (tipsContent == null) {
        break missingId;
      }

      id = R.id.tips_tixian;
      missingView = "tipsTixian";
      TextView tipsTixian = rootView.findViewById(id);
      if (tipsTixian == null) {
        break missingId;
      }

      id = R.id.tv_cash_title;
      missingView = "tvCashTitle";
      TextView tvCashTitle = rootView.findViewById(id);
      if (tvCashTitle == null) {
        break missingId;
      }

      id = R.id.tv_cashing;
      missingView = "tvCashing";
      TextView tvCashing = rootView.findViewById(id);
      if (tvCashing == null) {
        break missingId;
      }

      id = R.id.tv_level;
      missingView = "tvLevel";
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      missingView = "tvProgress";
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      missingView = "tvTipTitle";
      TextView tvTipTitle = rootView.findViewById(id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.txt_cashing_info;
      missingView = "txtCashingInfo";
      TextView txtCashingInfo = rootView.findViewById(id);
      if (txtCashingInfo == null) {
        break missingId;
      }

      id = R.id.txt_cashing_notice;
      missingView = "txtCashingNotice";
      TextView txtCashingNotice = rootView.findViewById(id);
      if (txtCashingNotice == null) {
        break missingId;
      }

      id = R.id.user_id;
      missingView = "userId";
      TextView userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_img;
      missingView = "userImg";
      ImageView userImg = rootView.findViewById(id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.withdraw_cash_rl;
      missingView = "withdrawCashRl";
      RelativeLayout withdrawCashRl = rootView.findViewById(id);
      if (withdrawCashRl == null) {
        break missingId;
      }

      id = R.id.withdraw_cord;
      missingView = "withdrawCord";
      TextView withdrawCord = rootView.findViewById(id);
      if (withdrawCord == null) {
        break missingId;
      }

      id = R.id.withdraw_money_nums_iv;
      missingView = "withdrawMoneyNumsIv";
      ImageView withdrawMoneyNumsIv = rootView.findViewById(id);
      if (withdrawMoneyNumsIv == null) {
        break missingId;
      }

      id = R.id.withdraw_money_nums_tv;
      missingView = "withdrawMoneyNumsTv";
      TextView withdrawMoneyNumsTv = rootView.findViewById(id);
      if (withdrawMoneyNumsTv == null) {
        break missingId;
      }

      id = R.id.withdraw_set;
      missingView = "withdrawSet";
      ImageView withdrawSet = rootView.findViewById(id);
      if (withdrawSet == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; this cast is the only check that the
      // root is a RelativeLayout.
      return new FragmentWithdrawBinding((RelativeLayout) rootView, backIv, gridCashing,
          ivGuideWithdraw, layLvProgress, lvInfo, lvProgress, proSchedule, rewardRecyclerview,
          rlInfo, rlMoney, rlWithTip, tickImg1, tickImg2, tickImgView, tickprogress, tickprogressTv,
          tickprogressView, tipsContent, tipsTixian, tvCashTitle, tvCashing, tvLevel, tvProgress,
          tvTipTitle, txtCashingInfo, txtCashingNotice, userId, userImg, withdrawCashRl,
          withdrawCord, withdrawMoneyNumsIv, withdrawMoneyNumsTv, withdrawSet);
    }
    // missingView is assigned before every break, so the message always names a field and never
    // contains null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
