/*
 * Binds the item_view_pager layout, giving typed access to a LottieAnimationView, a heart
 * ImageView and TextView, a VideoPlayer and an inner RelativeLayout. The inflate overloads inflate
 * the layout and delegate to bind. bind resolves the five children in field order and throws on
 * the first one that is missing, so a returned binding never holds a null field.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalnora.pack.R;
import com.dalnora.pack.view.VideoPlayer;

public final class ItemViewPagerBinding implements ViewBinding {
  /**
   * The real layout root, which getRoot returns. It is not the public rootView field, which holds
   * the descendant with ID root_view.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LottieAnimationView lottieDianzan;

  /**
   * The child found by R.id.root_view. Code that needs the top of the tree must use getRoot, not
   * this field.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView videoHeartIv;

  @NonNull
  public final TextView videoHeartTv;

  @NonNull
  public final VideoPlayer videoLayout;

  private ItemViewPagerBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LottieAnimationView lottieDianzan, @NonNull RelativeLayout rootView,
      @NonNull ImageView videoHeartIv, @NonNull TextView videoHeartTv,
      @NonNull VideoPlayer videoLayout) {
    this.rootLayout = rootLayout;
    this.lottieDianzan = lottieDianzan;
    this.rootView = rootView;
    this.videoHeartIv = videoHeartIv;
    this.videoHeartTv = videoHeartTv;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens in the addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPagerBinding bind(@NonNull View rootView) {
        String missingId;
        // Lookups run in the order lottieDianzan, rootView, videoHeartIv, videoHeartTv,
        // videoLayout. A break skips the constructor, so the throw below reports whichever name
        // was assigned to missingId last.
        missingId: {
            missingId = "lottieDianzan";
            LottieAnimationView lottieDianzan = rootView.findViewById(R.id.lottie_dianzan);
            if (lottieDianzan == null) {
                break missingId;
            }

            missingId = "rootView";
            // The local is named rootView_ because the parameter rootView is the view being
            // searched, and that parameter is cast and stored as rootLayout.
            RelativeLayout rootView_ = rootView.findViewById(R.id.root_view);
            if (rootView_ == null) {
                break missingId;
            }

            missingId = "videoHeartIv";
            ImageView videoHeartIv = rootView.findViewById(R.id.video_heart_iv);
            if (videoHeartIv == null) {
                break missingId;
            }

            missingId = "videoHeartTv";
            TextView videoHeartTv = rootView.findViewById(R.id.video_heart_tv);
            if (videoHeartTv == null) {
                break missingId;
            }

            missingId = "videoLayout";
            VideoPlayer videoLayout = rootView.findViewById(R.id.video_layout);
            if (videoLayout == null) {
                break missingId;
            }

            return new ItemViewPagerBinding((RelativeLayout) rootView, lottieDianzan, rootView_
                , videoHeartIv, videoHeartTv, videoLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
