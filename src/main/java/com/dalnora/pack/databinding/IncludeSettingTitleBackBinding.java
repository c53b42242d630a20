/*
 * Binds the include_setting_title_back layout to a FrameLayout root and two fields, backIv and
 * backTv. Both inflate overloads end in bind, and bind requires both views to be present. The ids
 * match those used by the activity title binding, but each class inflates its own layout.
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

public final class IncludeSettingTitleBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView backTv;

  private IncludeSettingTitleBackBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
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
  public static IncludeSettingTitleBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from the XML, so its layout_ attributes are
    // lost until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSettingTitleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_setting_title_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If back_iv is missing, back_tv is never looked up and the exception names backIv. A view of
   * the wrong class under either id fails with ClassCastException on assignment instead.
   */
  @NonNull
  public static IncludeSettingTitleBackBinding bind(@NonNull View rootView) {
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

      return new IncludeSettingTitleBackBinding((FrameLayout) rootView, backIv, backTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
