/*
 * Binds the views of the activity_personal_settings layout to typed public fields so callers reach
 * them without their own findViewById calls. Callers either inflate the layout through one of the
 * two inflate methods, both of which end in bind, or pass an already inflated root straight to
 * bind. bind looks up each required ID under the root in a fixed order and wraps the included
 * title bar in its own binding. It builds an instance only once every view has been found, and
 * throws otherwise. Every field is final, so the object keeps the references it was built with
 * even if the tree later changes.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class ActivityPersonalSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind fills it by casting the view it was given
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout avatarRl;

  @NonNull
  public final FrameLayout btnPersonalKefu;

  @NonNull
  public final ImageView imgUserAvatar;

  @NonNull
  public final FrameLayout itemAboutUs;

  @NonNull
  public final FrameLayout itemCustomerRules;

  @NonNull
  public final FrameLayout itemCustomerService;

  @NonNull
  public final FrameLayout itemUnregisterAccount;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout personalized;

  /**
   * Holds a binding for the included title bar rather than the raw view: bind passes the view
   * found under setting_back_include to IncludeSettingTitleBackBinding.bind and stores the result.
   */
  @NonNull
  public final IncludeSettingTitleBackBinding settingBackInclude;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView txtUserId;

  @NonNull
  public final TextView txtUserNickName;

  private ActivityPersonalSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout avatarRl, @NonNull FrameLayout btnPersonalKefu,
      @NonNull ImageView imgUserAvatar, @NonNull FrameLayout itemAboutUs,
      @NonNull FrameLayout itemCustomerRules, @NonNull FrameLayout itemCustomerService,
      @NonNull FrameLayout itemUnregisterAccount, @NonNull LinearLayout layoutContent,
      @NonNull FrameLayout personalized, @NonNull IncludeSettingTitleBackBinding settingBackInclude,
      @NonNull TextView tvLogout, @NonNull TextView txtUserId, @NonNull TextView txtUserNickName) {
    this.rootView = rootView;
    this.avatarRl = avatarRl;
    this.btnPersonalKefu = btnPersonalKefu;
    this.imgUserAvatar = imgUserAvatar;
    this.itemAboutUs = itemAboutUs;
    this.itemCustomerRules = itemCustomerRules;
    this.itemCustomerService = itemCustomerService;
    this.itemUnregisterAccount = itemUnregisterAccount;
    this.layoutContent = layoutContent;
    this.personalized = personalized;
    this.settingBackInclude = settingBackInclude;
    this.tvLogout = tvLogout;
    this.txtUserId = txtUserId;
    this.txtUserNickName = txtUserNickName;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ActivityPersonalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only to resolve layout params, with attach forced to
   * false, and attaching is then done by hand; attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityPersonalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root RelativeLayout: a root of another type passes all the
   * lookups and then fails the cast with a ClassCastException when the instance is built.
   */
  @NonNull
  public static ActivityPersonalSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      missingId = "avatarRl";
      RelativeLayout avatarRl = rootView.findViewById(R.id.avatar_rl);
      if (avatarRl == null) {
        break missingId;
      }

      missingId = "btnPersonalKefu";
      FrameLayout btnPersonalKefu = rootView.findViewById(R.id.btn_personal_kefu);
      if (btnPersonalKefu == null) {
        break missingId;
      }

      missingId = "imgUserAvatar";
      ImageView imgUserAvatar = rootView.findViewById(R.id.img_user_avatar);
      if (imgUserAvatar == null) {
        break missingId;
      }

      missingId = "itemAboutUs";
      FrameLayout itemAboutUs = rootView.findViewById(R.id.item_about_us);
      if (itemAboutUs == null) {
        break missingId;
      }

      missingId = "itemCustomerRules";
      FrameLayout itemCustomerRules = rootView.findViewById(R.id.item_customer_rules);
      if (itemCustomerRules == null) {
        break missingId;
      }

      missingId = "itemCustomerService";
      FrameLayout itemCustomerService = rootView.findViewById(R.id.item_customer_service);
      if (itemCustomerService == null) {
        break missingId;
      }

      missingId = "itemUnregisterAccount";
      FrameLayout itemUnregisterAccount = rootView.findViewById(R.id.item_unregister_account);
      if (itemUnregisterAccount == null) {
        break missingId;
      }

      missingId = "layoutContent";
      LinearLayout layoutContent = rootView.findViewById(R.id.layout_content);
      if (layoutContent == null) {
        break missingId;
      }

      missingId = "personalized";
      FrameLayout personalized = rootView.findViewById(R.id.personalized);
      if (personalized == null) {
        break missingId;
      }

      missingId = "settingBackInclude";
      View settingBackInclude = rootView.findViewById(R.id.setting_back_include);
      if (settingBackInclude == null) {
        break missingId;
      }
      // The include is bound before tv_logout is looked up, so any exception from the nested bind
      // surfaces ahead of a later missing ID.
      IncludeSettingTitleBackBinding binding_settingBackInclude = IncludeSettingTitleBackBinding.bind(settingBackInclude);

      missingId = "tvLogout";
      TextView tvLogout = rootView.findViewById(R.id.tv_logout);
      if (tvLogout == null) {
        break missingId;
      }

      missingId = "txtUserId";
      TextView txtUserId = rootView.findViewById(R.id.txt_user_id);
      if (txtUserId == null) {
        break missingId;
      }

      missingId = "txtUserNickName";
      TextView txtUserNickName = rootView.findViewById(R.id.txt_user_nick_name);
      if (txtUserNickName == null) {
        break missingId;
      }

      return new ActivityPersonalSettingsBinding((RelativeLayout) rootView, avatarRl,
          btnPersonalKefu, imgUserAvatar, itemAboutUs, itemCustomerRules, itemCustomerService,
          itemUnregisterAccount, layoutContent, personalized, binding_settingBackInclude, tvLogout,
          txtUserId, txtUserNickName);
    }
    // Reached only through a break, and the message names the field, not the resource: a missing
    // R.id.btn_personal_kefu gives "Missing required view with ID: btnPersonalKefu".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
