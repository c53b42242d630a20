/*
 * Gives the withdrawal record page typed access to its title bar include, a text view and its list
 * view. inflate builds the tree and passes its root to bind. bind checks the three ids in field
 * order and returns a binding only when all are found; otherwise it throws with the name of the
 * first absent field.
 */
package com.dalnora.pack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnora.pack.R;

/**
 * Typed references into activity_cashing_record, the withdrawal record page, resolved once in
 * bind. All three fields are non-null in any instance.
 */
public final class ActivityCashingRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included layout, not the included View itself.
   */
  @NonNull
  public final IncludeActivityTitleBackBinding cashingRecordInclude;

  @NonNull
  public final TextView noCashingRecord;

  @NonNull
  public final RecyclerView reviewingCashingList;

  private ActivityCashingRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeActivityTitleBackBinding cashingRecordInclude,
      @NonNull TextView noCashingRecord, @NonNull RecyclerView reviewingCashingList) {
    this.rootView = rootView;
    this.cashingRecordInclude = cashingRecordInclude;
    this.noCashingRecord = noCashingRecord;
    this.reviewingCashingList = reviewingCashingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are read from it. The view is attached
    // separately below, which keeps the returned root the inflated layout instead of the parent.
    View root = inflater.inflate(R.layout.activity_cashing_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashingRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its field name in missingId.
    String missingId;
    missingId: {
      missingId = "cashingRecordInclude";
      View cashingRecordInclude = rootView.findViewById(R.id.cashing_record_include);
      if (cashingRecordInclude == null) {
        break missingId;
      }
      // The include id resolves to the included layout's root view, which is then bound on its
      // own, so the title-bar views are reached through this nested object.
      IncludeActivityTitleBackBinding binding_cashingRecordInclude =
          IncludeActivityTitleBackBinding.bind(cashingRecordInclude);

      missingId = "noCashingRecord";
      TextView noCashingRecord = rootView.findViewById(R.id.no_cashing_record);
      if (noCashingRecord == null) {
        break missingId;
      }

      missingId = "reviewingCashingList";
      RecyclerView reviewingCashingList = rootView.findViewById(R.id.reviewing_cashing_list);
      if (reviewingCashingList == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. If noCashingRecord and reviewingCashingList
      // were both absent, the break at the first one would make the message end in
      // noCashingRecord.
      return new ActivityCashingRecordBinding((RelativeLayout) rootView,
          binding_cashingRecordInclude, noCashingRecord, reviewingCashingList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
