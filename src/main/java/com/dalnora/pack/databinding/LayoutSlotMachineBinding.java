/*
 * Binds the layout_slot_machine layout to four WheelView fields, slot1 to slot4, plus the lay and
 * slotMachineTopLl containers, all under a RelativeLayout root. The inflate overloads inflate the
 * layout and pass it to bind. bind resolves the six children in order and throws on the first
 * missing ID, so a binding is returned only when every view was found.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;
import com.dalnora.pack.view.tiger2.WheelView;

public final class LayoutSlotMachineBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. The six public fields are searched for beneath
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final WheelView slot1;

  @NonNull
  public final WheelView slot2;

  @NonNull
  public final WheelView slot3;

  @NonNull
  public final WheelView slot4;

  @NonNull
  public final LinearLayout slotMachineTopLl;

  private LayoutSlotMachineBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout lay,
      @NonNull WheelView slot1, @NonNull WheelView slot2, @NonNull WheelView slot3,
      @NonNull WheelView slot4, @NonNull LinearLayout slotMachineTopLl) {
    this.rootView = rootView;
    this.lay = lay;
    this.slot1 = slot1;
    this.slot2 = slot2;
    this.slot3 = slot3;
    this.slot4 = slot4;
    this.slotMachineTopLl = slotMachineTopLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlotMachineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlotMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is done by addView
    // when attachToParent is true, and a null parent in that case throws there.
    View root = inflater.inflate(R.layout.layout_slot_machine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSlotMachineBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            // lay is checked first, so if it is missing the wheels are never looked up and the
            // message names lay.
            missingId = "lay";
            RelativeLayout lay = rootView.findViewById(R.id.lay);
            if (lay == null) {
                break missingId;
            }

            missingId = "slot1";
            // The IDs slot_1 to slot_4 map one to one onto slot1 to slot4. If slot_3 is missing,
            // the slot1 and slot2 already found are discarded and the exception names slot3.
            WheelView slot1 = rootView.findViewById(R.id.slot_1);
            if (slot1 == null) {
                break missingId;
            }

            missingId = "slot2";
            WheelView slot2 = rootView.findViewById(R.id.slot_2);
            if (slot2 == null) {
                break missingId;
            }

            missingId = "slot3";
            WheelView slot3 = rootView.findViewById(R.id.slot_3);
            if (slot3 == null) {
                break missingId;
            }

            missingId = "slot4";
            WheelView slot4 = rootView.findViewById(R.id.slot_4);
            if (slot4 == null) {
                break missingId;
            }

            missingId = "slotMachineTopLl";
            LinearLayout slotMachineTopLl = rootView.findViewById(R.id.slot_machine_top_ll);
            if (slotMachineTopLl == null) {
                break missingId;
            }

            // The constructor receives the wheels in ascending order. The root is cast to
            // RelativeLayout, which throws ClassCastException for any other root type.
            return new LayoutSlotMachineBinding((RelativeLayout) rootView, lay, slot1, slot2, slot3,
                slot4, slotMachineTopLl);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
