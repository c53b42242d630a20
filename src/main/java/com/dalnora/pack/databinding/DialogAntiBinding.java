/*
 * Binds the dialog_anti layout, whose title, tvDesc text and tvBtn button sit under a
 * RelativeLayout root, to typed fields. inflate inflates the layout and hands the root to bind.
 * bind checks title, tv_btn and tv_desc in that order and builds the binding only if all three
 * exist.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class DialogAntiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Typed as Button, so the view under tv_btn must be a Button or a subclass despite the tv
   * prefix.
   */
  @NonNull
  public final Button tvBtn;

  @NonNull
  public final TextView tvDesc;

  /**
   * Private; bind passes only views it has already checked against null.
   */
  private DialogAntiBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull Button tvBtn, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.title = title;
    this.tvBtn = tvBtn;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAntiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params; attaching happens through addView when attachToParent
   * is true, which then needs a non-null parent.
   */
  @NonNull
  public static DialogAntiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_anti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAntiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      missingId = "tvBtn";
      Button tvBtn = rootView.findViewById(R.id.tv_btn);
      if (tvBtn == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws a ClassCastException after all three
      // lookups succeed.
      return new DialogAntiBinding((RelativeLayout) rootView, title, tvBtn, tvDesc);
    }
    // If both title and tv_desc are missing, the message names title, because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
