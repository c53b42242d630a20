/*
 * Gives typed access to eight children of the round_view layout: two images, three text views, a
 * progress bar and two nested RelativeLayouts. Callers either inflate the layout or hand an
 * existing view to bind, and both paths produce the binding through bind. Each public field is
 * fixed at construction and refers to a view inside the tree returned by getRoot. Construction
 * succeeds only after all eight IDs resolve.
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

public final class RoundViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView circleDoubleIv;

  @NonNull
  public final RelativeLayout circleDoubleRl;

  @NonNull
  public final TextView circleNoticeTv;

  @NonNull
  public final TextView circleNoticeTv2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView redIcon;

  @NonNull
  public final TextView roundMoneyTv;

  @NonNull
  public final RelativeLayout roundViewRl;

  private RoundViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView circleDoubleIv,
      @NonNull RelativeLayout circleDoubleRl, @NonNull TextView circleNoticeTv,
      @NonNull TextView circleNoticeTv2, @NonNull ProgressBar progressBar,
      @NonNull ImageView redIcon, @NonNull TextView roundMoneyTv,
      @NonNull RelativeLayout roundViewRl) {
    this.rootView = rootView;
    this.circleDoubleIv = circleDoubleIv;
    this.circleDoubleRl = circleDoubleRl;
    this.circleNoticeTv = circleNoticeTv;
    this.circleNoticeTv2 = circleNoticeTv2;
    this.progressBar = progressBar;
    this.redIcon = redIcon;
    this.roundMoneyTv = roundMoneyTv;
    this.roundViewRl = roundViewRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so LayoutInflater ignores the root's layout_ attributes and the view is
    // left unattached. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens only through the explicit addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.round_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundViewBinding bind(@NonNull View rootView) {
    // Each lookup records the field name reported when its view is missing.
    int id;
    String missingName;
    // Worked case: if circle_notice_tv is absent, the first two lookups succeed and the third
    // breaks with missingName set to "circleNoticeTv". The message then reads "Missing required
    // view with ID: circleNoticeTv", and the five later IDs are never checked.
    missingId: {
      id = R.id.circle_double_iv;
      missingName = "circleDoubleIv";
      ImageView circleDoubleIv = rootView.findViewById(id);
      if (circleDoubleIv == null) {
        break missingId;
      }

      id = R.id.circle_double_rl;
      missingName = "circleDoubleRl";
      RelativeLayout circleDoubleRl = rootView.findViewById(id);
      if (circleDoubleRl == null) {
        break missingId;
      }

      id = R.id.circle_notice_tv;
      missingName = "circleNoticeTv";
      TextView circleNoticeTv = rootView.findViewById(id);
      if (circleNoticeTv == null) {
        break missingId;
      }

      id = R.id.circle_notice_tv2;
      missingName = "circleNoticeTv2";
      TextView circleNoticeTv2 = rootView.findViewById(id);
      if (circleNoticeTv2 == null) {
        break missingId;
      }

      // This ID is spelled progressBar in camel case, unlike the snake_case IDs around it, and the
      // field name matches it as written.
      id = R.id.progressBar;
      missingName = "progressBar";
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.red_icon;
      missingName = "redIcon";
      ImageView redIcon = rootView.findViewById(id);
      if (redIcon == null) {
        break missingId;
      }

      id = R.id.round_money_tv;
      missingName = "roundMoneyTv";
      TextView roundMoneyTv = rootView.findViewById(id);
      if (roundMoneyTv == null) {
        break missingId;
      }

      id = R.id.round_view_rl;
      missingName = "roundViewRl";
      RelativeLayout roundViewRl = rootView.findViewById(id);
      if (roundViewRl == null) {
        break missingId;
      }

      // The top view is cast to RelativeLayout after all lookups; a view of another type reaches
      // this line and fails with ClassCastException instead of the missing-view exception.
      return new RoundViewBinding((RelativeLayout) rootView, circleDoubleIv, circleDoubleRl,
          circleNoticeTv, circleNoticeTv2, progressBar, redIcon, roundMoneyTv, roundViewRl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
