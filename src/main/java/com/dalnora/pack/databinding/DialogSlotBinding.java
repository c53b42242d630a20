/*
 * The inflate calls all end in bind, which looks up the single required child and throws if it is
 * absent, so every returned binding holds both the root and the slot machine view.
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
import com.dalnora.pack.view.tiger2.SlotMachineView;

/**
 * Typed references into dialog_slot, the slot machine dialog, resolved once in bind. The field is
 * non-null in any instance.
 */
public final class DialogSlotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlotMachineView slotMachineView;

  private DialogSlotBinding(@NonNull RelativeLayout rootView,
      @NonNull SlotMachineView slotMachineView) {
    this.rootView = rootView;
    this.slotMachineView = slotMachineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSlotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout parameters from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, because attaching here would return the parent rather than the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_slot, parent, false);
    if (attachToParent) {
      // Callers that pass true must give a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlotBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      // Set before the lookup so the break reports this view's name.
      missingId = "slotMachineView";
      SlotMachineView slotMachineView = rootView.findViewById(R.id.slot_machine_view);
      if (slotMachineView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new DialogSlotBinding((RelativeLayout) rootView, slotMachineView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
