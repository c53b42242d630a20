/*
 * Binds the splash_activity layout, exposing a RelativeLayout found under the ID root_view next to
 * the top view that getRoot returns. Both inflate paths finish in bind, which throws if that child
 * cannot be found.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rootView;

  private SplashActivityBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // findViewById also checks the view it is called on. If the top layout itself carries
    // root_view, both fields hold the same object.
    RelativeLayout rootView_ = rootView.findViewById(R.id.root_view);
    if (rootView_ == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("rootView"));
    }

    // The first argument is the top view and fills the private root field that getRoot returns;
    // the cast throws ClassCastException if that view is not a RelativeLayout.
    return new SplashActivityBinding((RelativeLayout) rootView, rootView_);
  }
}
