/*
 * Binds the item_god_egg layout, a RelativeLayout root with two images, goldEggBottomIv and
 * goldEggIv. inflate inflates the layout and hands the root to bind. bind checks both ids in order
 * and builds the binding, or throws a NullPointerException naming the first view absent.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class ItemGodEggBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView goldEggBottomIv;

  @NonNull
  public final ImageView goldEggIv;

  private ItemGodEggBinding(@NonNull RelativeLayout rootView, @NonNull ImageView goldEggBottomIv,
      @NonNull ImageView goldEggIv) {
    this.rootView = rootView;
    this.goldEggBottomIv = goldEggBottomIv;
    this.goldEggIv = goldEggIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGodEggBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root LayoutParams built by that parent
   * but leaves attaching to the caller. Passing true adds the root at once and needs a non-null
   * parent.
   */
  @NonNull
  public static ItemGodEggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_god_egg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGodEggBinding bind(@NonNull View rootView) {
    // Breaks out with the field name of the first required view that is missing.
    int id;
    String missingView;
    missingId: {
      id = R.id.gold_egg_bottom_iv;
      missingView = "goldEggBottomIv";
      ImageView goldEggBottomIv = rootView.findViewById(id);
      if (goldEggBottomIv == null) {
        break missingId;
      }

      id = R.id.gold_egg_iv;
      missingView = "goldEggIv";
      ImageView goldEggIv = rootView.findViewById(id);
      if (goldEggIv == null) {
        break missingId;
      }

      // The cast to RelativeLayout is the only check on the root's class, and it throws
      // ClassCastException if it fails.
      return new ItemGodEggBinding((RelativeLayout) rootView, goldEggBottomIv, goldEggIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
