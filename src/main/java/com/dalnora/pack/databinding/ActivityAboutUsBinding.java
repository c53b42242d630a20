/*
 * Gives the about page one object whose fields point straight at its views, so callers need no
 * repeated findViewById calls. The inflate methods build the view tree and hand its root to bind.
 * bind looks up each id in field order, builds the nested title binding from the included view,
 * and constructs the object only when every lookup succeeds. bind can also be called directly on a
 * tree that was inflated elsewhere.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

/**
 * Typed references into activity_about_us, the about page, resolved once in bind. All five fields
 * are non-null in any instance.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView abountApp2;

  /**
   * A nested binding for the included layout, not the included View itself.
   */
  @NonNull
  public final IncludeActivityTitleBackBinding aboutUsInclude;

  @NonNull
  public final TextView settingChannel;

  @NonNull
  public final TextView tvAppTips;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Private, so bind is the only caller, and it passes each view only after its null check.
   */
  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView, @NonNull TextView abountApp2,
      @NonNull IncludeActivityTitleBackBinding aboutUsInclude, @NonNull TextView settingChannel,
      @NonNull TextView tvAppTips, @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.abountApp2 = abountApp2;
    this.aboutUsInclude = aboutUsInclude;
    this.settingChannel = settingChannel;
    this.tvAppTips = tvAppTips;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which is what bind needs. Attaching is done afterwards with addView, so a true flag requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      missingId = "abountApp2";
      TextView abountApp2 = rootView.findViewById(R.id.abount_app_2);
      if (abountApp2 == null) {
        break missingId;
      }

      missingId = "aboutUsInclude";
      View aboutUsInclude = rootView.findViewById(R.id.about_us_include);
      if (aboutUsInclude == null) {
        break missingId;
      }
      // Built before the later lookups, so the nested binding exists only when the include itself
      // was found.
      IncludeActivityTitleBackBinding binding_aboutUsInclude =
          IncludeActivityTitleBackBinding.bind(aboutUsInclude);

      missingId = "settingChannel";
      TextView settingChannel = rootView.findViewById(R.id.setting_channel);
      if (settingChannel == null) {
        break missingId;
      }

      missingId = "tvAppTips";
      TextView tvAppTips = rootView.findViewById(R.id.tv_app_tips);
      if (tvAppTips == null) {
        break missingId;
      }

      missingId = "tvAppVersion";
      TextView tvAppVersion = rootView.findViewById(R.id.tv_app_version);
      if (tvAppVersion == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view message.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, abountApp2,
          binding_aboutUsInclude, settingChannel, tvAppTips, tvAppVersion);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
