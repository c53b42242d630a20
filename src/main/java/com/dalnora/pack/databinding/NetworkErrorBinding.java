/*
 * Binds the network_error layout, whose RelativeLayout root contains a RelativeLayout with ID
 * network_view. The inflate overloads inflate the layout and call bind, which throws if that child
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

public final class NetworkErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.network_view. findViewById also matches the root's own ID, so this field and
   * getRoot refer to the same view if the root carries that ID.
   */
  @NonNull
  public final RelativeLayout networkView;

  private NetworkErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout networkView) {
    this.rootView = rootView;
    this.networkView = networkView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params only; addView attaches the view when attachToParent
    // is true and throws if parent is null.
    View root = inflater.inflate(R.layout.network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            // This is the only required child, so any failure reports networkView.
            missingId = "networkView";
            RelativeLayout networkView = rootView.findViewById(R.id.network_view);
            if (networkView == null) {
                break missingId;
            }

            // The cast requires the bound view to be a RelativeLayout; any other root type throws
            // ClassCastException.
            return new NetworkErrorBinding((RelativeLayout) rootView, networkView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
