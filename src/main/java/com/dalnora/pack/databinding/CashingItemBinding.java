/*
 * Binds the views of one cashing_item layout, with its checkbox image, its count, tvYuan and title
 * texts and its guide image, to typed fields. inflate inflates the layout and passes its root to
 * bind. bind checks seven IDs in a fixed order and builds the binding only when all of them
 * resolve. Each call makes a new binding for the tree it was given; nothing is shared between
 * instances.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class CashingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by ID even though the root is stored separately; since findViewById also matches the
   * view it is called on, cash_item_root may resolve to rootView itself.
   */
  @NonNull
  public final RelativeLayout cashItemRoot;

  @NonNull
  public final ImageView cashingItemCheckbox;

  @NonNull
  public final RelativeLayout cashingItemRl;

  @NonNull
  public final ImageView ivGuideWithdraw;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvYuan;

  @NonNull
  public final TextView txtCashingItemTitle;

  /**
   * Private; bind is the only caller and passes the root plus seven views it has already
   * null-checked.
   */
  private CashingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cashItemRoot, @NonNull ImageView cashingItemCheckbox,
      @NonNull RelativeLayout cashingItemRl, @NonNull ImageView ivGuideWithdraw,
      @NonNull TextView tvCount, @NonNull TextView tvYuan, @NonNull TextView txtCashingItemTitle) {
    this.rootView = rootView;
    this.cashItemRoot = cashItemRoot;
    this.cashingItemCheckbox = cashingItemCheckbox;
    this.cashingItemRl = cashingItemRl;
    this.ivGuideWithdraw = ivGuideWithdraw;
    this.tvCount = tvCount;
    this.tvYuan = tvYuan;
    this.txtCashingItemTitle = txtCashingItemTitle;
  }

  /**
   * Returns the RelativeLayout root, so callers can add it to a parent or set it as content
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the parent contributes layout params only, then attaches by hand
   * if asked. attachToParent true needs a non-null parent, since addView on null throws a
   * NullPointerException.
   */
  @NonNull
  public static CashingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cashing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout for the final cast; lookups search rootView and its whole
   * subtree.
   */
  @NonNull
  public static CashingItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      // The first absent ID ends the search, in this order: cash_item_root, cashing_item_checkbox,
      // cashing_item_rl, iv_guide_withdraw, tv_count, tv_yuan, txt_cashing_item_title.
      missingId = "cashItemRoot";
      RelativeLayout cashItemRoot = rootView.findViewById(R.id.cash_item_root);
      if (cashItemRoot == null) {
        break missingId;
      }

      missingId = "cashingItemCheckbox";
      ImageView cashingItemCheckbox = rootView.findViewById(R.id.cashing_item_checkbox);
      if (cashingItemCheckbox == null) {
        break missingId;
      }

      missingId = "cashingItemRl";
      RelativeLayout cashingItemRl = rootView.findViewById(R.id.cashing_item_rl);
      if (cashingItemRl == null) {
        break missingId;
      }

      missingId = "ivGuideWithdraw";
      ImageView ivGuideWithdraw = rootView.findViewById(R.id.iv_guide_withdraw);
      if (ivGuideWithdraw == null) {
        break missingId;
      }

      missingId = "tvCount";
      TextView tvCount = rootView.findViewById(R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      missingId = "tvYuan";
      TextView tvYuan = rootView.findViewById(R.id.tv_yuan);
      if (tvYuan == null) {
        break missingId;
      }

      missingId = "txtCashingItemTitle";
      TextView txtCashingItemTitle = rootView.findViewById(R.id.txt_cashing_item_title);
      if (txtCashingItemTitle == null) {
        break missingId;
      }

      return new CashingItemBinding((RelativeLayout) rootView, cashItemRoot, cashingItemCheckbox,
          cashingItemRl, ivGuideWithdraw, tvCount, tvYuan, txtCashingItemTitle);
    }
    // The message uses the field name, so a missing R.id.tv_yuan is reported as "Missing required
    // view with ID: tvYuan".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
