/*
 * Binds the layout_slot_machine_item layout, whose LinearLayout root holds the single TextView
 * smTv. inflate delegates to bind, which throws if sm_tv is absent.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

public final class LayoutSlotMachineItemBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot. Unlike the other bindings, this root is not a
   * RelativeLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView smTv;

  private LayoutSlotMachineItemBinding(@NonNull LinearLayout rootView, @NonNull TextView smTv) {
    this.rootView = rootView;
    this.smTv = smTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlotMachineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlotMachineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view stays detached; with true it is added to parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.layout_slot_machine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSlotMachineItemBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            // There is only one lookup, so any failure here reports smTv.
            missingId = "smTv";
            TextView smTv = rootView.findViewById(R.id.sm_tv);
            if (smTv == null) {
                break missingId;
            }

            // The cast requires the bound view to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new LayoutSlotMachineItemBinding((LinearLayout) rootView, smTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
