/*
 * Binds the recyclerview_footer_no_more_data layout, which has no looked-up children and exposes
 * only its RelativeLayout root through getRoot. inflate delegates to bind.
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

public final class RecyclerviewFooterNoMoreDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RecyclerviewFooterNoMoreDataBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFooterNoMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFooterNoMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params; the view is attached only by the explicit addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_footer_no_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFooterNoMoreDataBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would dereference rootView, and casting null succeeds.
    // Without this check, a null would produce a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires a RelativeLayout root and throws ClassCastException for any other view
    // type.
    return new RecyclerviewFooterNoMoreDataBinding((RelativeLayout) rootView);
  }
}
