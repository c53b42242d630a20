/*
 * Binds the notice dialog's two text views to fields so dialog code can reach them without
 * searching the tree. inflate passes the new root to bind, which checks dialogExist first and
 * tvNotice second. It throws, naming whichever is absent first.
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
 * Typed references into dialog_notice_content_dialog, the notice dialog, resolved once in bind.
 * All two fields are non-null in any instance.
 */
public final class DialogNoticeContentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogExist;

  @NonNull
  public final TextView tvNotice;

  private DialogNoticeContentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogExist, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.dialogExist = dialogExist;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout itself; the parent, if any, only
    // supplies layout params until addView below.
    View root = inflater.inflate(R.layout.dialog_notice_content_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeContentDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      missingId = "dialogExist";
      TextView dialogExist = rootView.findViewById(R.id.dialog_exist);
      if (dialogExist == null) {
        break missingId;
      }

      missingId = "tvNotice";
      TextView tvNotice = rootView.findViewById(R.id.tv_notice);
      if (tvNotice == null) {
        break missingId;
      }

      // With both lookups done the two views are non-null; the root is cast to RelativeLayout to
      // match getRoot.
      return new DialogNoticeContentDialogBinding((RelativeLayout) rootView, dialogExist,
          tvNotice);
    }
    // missingId holds the field name, not the resource id: a missing R.id.tv_notice is reported as
    // tvNotice.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
