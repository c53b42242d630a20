/*
 * Binds the views of the activity_personalized layout to typed fields: a title bar include, a
 * checkbox icon, an avatar item and the content container. inflate delegates to bind, which checks
 * the four IDs in declaration order and builds the binding only when all of them are present.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class ActivityPersonalizedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding for the included title bar, built by IncludeActivityTitleBackBinding.bind from the
   * view with ID about_us_include.
   */
  @NonNull
  public final IncludeActivityTitleBackBinding aboutUsInclude;

  @NonNull
  public final ImageView checkboxIcon;

  @NonNull
  public final FrameLayout itemAvatar;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Reachable only from bind, which supplies a non-null value for every argument.
   */
  private ActivityPersonalizedBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeActivityTitleBackBinding aboutUsInclude, @NonNull ImageView checkboxIcon,
      @NonNull FrameLayout itemAvatar, @NonNull LinearLayout layoutContent) {
    this.rootView = rootView;
    this.aboutUsInclude = aboutUsInclude;
    this.checkboxIcon = checkboxIcon;
    this.itemAvatar = itemAvatar;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own; the parent only supplies layout params. With
   * attachToParent true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityPersonalizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personalized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first missing ID in the order about_us_include, checkbox_icon, item_avatar,
   * layout_content decides the exception, and later IDs are not checked.
   */
  @NonNull
  public static ActivityPersonalizedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      missingId = "aboutUsInclude";
      View aboutUsInclude = rootView.findViewById(R.id.about_us_include);
      if (aboutUsInclude == null) {
        break missingId;
      }
      // The include is bound before checkbox_icon is looked up, so an exception thrown inside the
      // nested bind comes before any later missing-view error.
      IncludeActivityTitleBackBinding binding_aboutUsInclude = IncludeActivityTitleBackBinding.bind(aboutUsInclude);

      missingId = "checkboxIcon";
      ImageView checkboxIcon = rootView.findViewById(R.id.checkbox_icon);
      if (checkboxIcon == null) {
        break missingId;
      }

      missingId = "itemAvatar";
      FrameLayout itemAvatar = rootView.findViewById(R.id.item_avatar);
      if (itemAvatar == null) {
        break missingId;
      }

      missingId = "layoutContent";
      LinearLayout layoutContent = rootView.findViewById(R.id.layout_content);
      if (layoutContent == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityPersonalizedBinding((RelativeLayout) rootView, binding_aboutUsInclude,
          checkboxIcon, itemAvatar, layoutContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
