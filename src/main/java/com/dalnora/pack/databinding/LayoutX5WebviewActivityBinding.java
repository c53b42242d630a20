/*
 * Binds the layout_x5_webview_activity layout, exposing nine descendants under a RelativeLayout
 * root: four ImageViews (back, backList, btnBack, webviewBack), a ProgressBar, a title TextView,
 * the titleBar and titleToot containers, and the webViewParent FrameLayout. The static inflate
 * overloads inflate the layout and call bind. bind looks up each child in field order and throws a
 * NullPointerException naming the first missing one, so a returned binding never holds a null
 * field.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class LayoutX5WebviewActivityBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. It is distinct from titleBar and the other container
   * fields, which are found by their own IDs.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * back, backList, btnBack and webviewBack come from four different IDs, so they are four
   * separate views even though all are ImageViews.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backList;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final LinearLayout titleToot;

  /**
   * A FrameLayout found by R.id.web_view_parent; it is referenced here only as a container and is
   * not populated by this class.
   */
  @NonNull
  public final FrameLayout webViewParent;

  @NonNull
  public final ImageView webviewBack;

  private LayoutX5WebviewActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backList, @NonNull ImageView btnBack, @NonNull ProgressBar progressBar,
      @NonNull TextView title, @NonNull RelativeLayout titleBar, @NonNull LinearLayout titleToot,
      @NonNull FrameLayout webViewParent, @NonNull ImageView webviewBack) {
    this.rootView = rootView;
    this.back = back;
    this.backList = backList;
    this.btnBack = btnBack;
    this.progressBar = progressBar;
    this.title = title;
    this.titleBar = titleBar;
    this.titleToot = titleToot;
    this.webViewParent = webViewParent;
    this.webviewBack = webviewBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutX5WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutX5WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params, while attaching is left to the addView below. Calling with
    // attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_x5_webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutX5WebviewActivityBinding bind(@NonNull View rootView) {
        String missingId;
        // The nine lookups run in the declared order. If only webview_back is absent, the first
        // eight succeed, the break is taken at the last check, and the exception names
        // webviewBack.
        missingId: {
            missingId = "back";
            ImageView back = rootView.findViewById(R.id.back);
            if (back == null) {
                break missingId;
            }

            missingId = "backList";
            ImageView backList = rootView.findViewById(R.id.back_list);
            if (backList == null) {
                break missingId;
            }

            missingId = "btnBack";
            ImageView btnBack = rootView.findViewById(R.id.btn_back);
            if (btnBack == null) {
                break missingId;
            }

            missingId = "progressBar";
            ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
            if (progressBar == null) {
                break missingId;
            }

            missingId = "title";
            // Looks up the TextView with ID title. It is unrelated to titleBar, which is a
            // separate RelativeLayout with its own ID.
            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }

            missingId = "titleBar";
            RelativeLayout titleBar = rootView.findViewById(R.id.title_bar);
            if (titleBar == null) {
                break missingId;
            }

            missingId = "titleToot";
            LinearLayout titleToot = rootView.findViewById(R.id.title_toot);
            if (titleToot == null) {
                break missingId;
            }

            missingId = "webViewParent";
            FrameLayout webViewParent = rootView.findViewById(R.id.web_view_parent);
            if (webViewParent == null) {
                break missingId;
            }

            missingId = "webviewBack";
            ImageView webviewBack = rootView.findViewById(R.id.webview_back);
            if (webviewBack == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The cast assumes the layout root is a
            // RelativeLayout and throws ClassCastException otherwise.
            return new LayoutX5WebviewActivityBinding((RelativeLayout) rootView, back, backList,
                btnBack, progressBar, title, titleBar, titleToot, webViewParent, webviewBack);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
