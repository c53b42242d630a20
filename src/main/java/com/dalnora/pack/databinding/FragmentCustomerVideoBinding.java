/*
 * Binds the fragment_customer_video layout, exposing a container, a NoNetFrameLayout, a
 * VSwipeRefreshLayout and a RecyclerView as typed fields. inflate creates the tree and calls bind,
 * which checks the four IDs in a fixed order and constructs the binding only once all are present.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;
import com.dalnora.pack.view.NoNetFrameLayout;
import com.dalnora.pack.view.VSwipeRefreshLayout;

public final class FragmentCustomerVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final NoNetFrameLayout networkErrorLayout;

  @NonNull
  public final VSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView videoRecyclerview;

  private FragmentCustomerVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutContainer, @NonNull NoNetFrameLayout networkErrorLayout,
      @NonNull VSwipeRefreshLayout swipeRefresh, @NonNull RecyclerView videoRecyclerview) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.networkErrorLayout = networkErrorLayout;
    this.swipeRefresh = swipeRefresh;
    this.videoRecyclerview = videoRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params, so the caller must attach or
    // return getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is done explicitly below; attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_customer_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerVideoBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A break exits with id and missingId describing the failed lookup, so only the first missing
    // view is reported. Each lookup's result is converted to the declared type on assignment. A
    // view with the right ID but another class, such as a RelativeLayout at video_recyclerview,
    // therefore throws ClassCastException instead of reaching the null check.
    missingId: {
      id = R.id.layout_container;
      missingId = "layoutContainer";
      RelativeLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.network_error_layout;
      missingId = "networkErrorLayout";
      NoNetFrameLayout networkErrorLayout = rootView.findViewById(id);
      if (networkErrorLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      missingId = "swipeRefresh";
      VSwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.video_recyclerview;
      missingId = "videoRecyclerview";
      RecyclerView videoRecyclerview = rootView.findViewById(id);
      if (videoRecyclerview == null) {
        break missingId;
      }

      return new FragmentCustomerVideoBinding((RelativeLayout) rootView, layoutContainer,
          networkErrorLayout, swipeRefresh, videoRecyclerview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
