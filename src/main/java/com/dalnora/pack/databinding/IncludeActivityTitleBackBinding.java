/*
 * Binds the include_activity_title_back layout, whose root is a FrameLayout, exposing its back_iv
 * image and back_tv text view. inflate inflates the layout and delegates to bind, which checks
 * both ids in order. bind either builds the binding or throws naming the first view missing.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class IncludeActivityTitleBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView backTv;

  private IncludeActivityTitleBackBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView backTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.backTv = backTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeActivityTitleBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeActivityTitleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; inflate returns the layout root, and addView
    // attaches it only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.include_activity_title_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeActivityTitleBackBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingView;
    missingId: {
      id = R.id.back_iv;
      missingView = "backIv";
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.back_tv;
      missingView = "backTv";
      TextView backTv = rootView.findViewById(id);
      if (backTv == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a different root class throws ClassCastException here even
      // though both children were found.
      return new IncludeActivityTitleBackBinding((FrameLayout) rootView, backIv, backTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
