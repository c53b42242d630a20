/*
 * Inflates or wraps the task video dialog layout and looks up its child views by id, so callers
 * use typed fields instead of repeated findViewById calls. Both inflate overloads create a new
 * root, optionally add it to a parent, and pass it to bind. bind looks up each id in field order
 * and either builds the binding or throws, naming the first field it could not find. Instances
 * share no state, and the fields never change after construction.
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

/**
 * Typed references into dialog_task_video, the task video dialog, resolved once in bind. All nine
 * fields are non-null in any instance.
 */
public final class DialogTaskVideoBinding implements ViewBinding {
  /**
   * getRoot returns this view, and the cast in bind makes it the layout's top RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressBottomRl;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvEndTitle;

  @NonNull
  public final TextView tvEndTitleCompany;

  @NonNull
  public final TextView tvHighest;

  @NonNull
  public final TextView tvOnlyCash;

  @NonNull
  public final TextView tvProgress;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private DialogTaskVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressBottomRl,
      @NonNull TextView tvCash, @NonNull TextView tvClose, @NonNull TextView tvEndTitle,
      @NonNull TextView tvEndTitleCompany, @NonNull TextView tvHighest,
      @NonNull TextView tvOnlyCash, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressBottomRl = progressBottomRl;
    this.tvCash = tvCash;
    this.tvClose = tvClose;
    this.tvEndTitle = tvEndTitle;
    this.tvEndTitleCompany = tvEndTitleCompany;
    this.tvHighest = tvHighest;
    this.tvOnlyCash = tvOnlyCash;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so the root's own
    // layout_ attributes are dropped until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, because attaching would make it return parent instead of the
    // new root that bind searches.
    View root = inflater.inflate(R.layout.dialog_task_video, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      // Passing parent to the inflater, even without attaching, lets it build LayoutParams that
      // match parent's type, and addView then uses them here.
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so attaching does not change which
    // views are found.
    return bind(root);
  }

  @NonNull
  public static DialogTaskVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      // missingId is set before each lookup, so at any break it already names the view that
      // failed. For example, if tv_cash is absent, the message ends in tvCash and the later ids
      // are never searched.
      missingId = "progress";
      // findViewById searches rootView and all of its descendants, and returns rootView itself if
      // the root's own id matches.
      ProgressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      missingId = "progressBottomRl";
      // findViewById casts to the variable's type, so a view of another class under this id fails
      // here with ClassCastException rather than reaching the null check.
      RelativeLayout progressBottomRl = rootView.findViewById(R.id.progress_bottom_rl);
      if (progressBottomRl == null) {
        break missingId;
      }

      missingId = "tvCash";
      TextView tvCash = rootView.findViewById(R.id.tv_cash);
      if (tvCash == null) {
        break missingId;
      }

      missingId = "tvClose";
      TextView tvClose = rootView.findViewById(R.id.tv_close);
      if (tvClose == null) {
        break missingId;
      }

      missingId = "tvEndTitle";
      TextView tvEndTitle = rootView.findViewById(R.id.tv_end_title);
      if (tvEndTitle == null) {
        break missingId;
      }

      missingId = "tvEndTitleCompany";
      TextView tvEndTitleCompany = rootView.findViewById(R.id.tv_end_title_company);
      if (tvEndTitleCompany == null) {
        break missingId;
      }

      missingId = "tvHighest";
      TextView tvHighest = rootView.findViewById(R.id.tv_highest);
      if (tvHighest == null) {
        break missingId;
      }

      missingId = "tvOnlyCash";
      TextView tvOnlyCash = rootView.findViewById(R.id.tv_only_cash);
      if (tvOnlyCash == null) {
        break missingId;
      }

      missingId = "tvProgress";
      TextView tvProgress = rootView.findViewById(R.id.tv_progress);
      if (tvProgress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a non-RelativeLayout root. Only absent views
      // reach the NullPointerException below.
      return new DialogTaskVideoBinding((RelativeLayout) rootView, progress, progressBottomRl,
          tvCash, tvClose, tvEndTitle, tvEndTitleCompany, tvHighest, tvOnlyCash, tvProgress);
    }
    // Every break follows an assignment, so missingId is never null here. The message names the
    // field, for example "Missing required view with ID: tvProgress".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
