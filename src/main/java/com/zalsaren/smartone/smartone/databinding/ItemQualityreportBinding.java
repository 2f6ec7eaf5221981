/*
 * Gives typed access to the item_qualityreport layout, whose LinearLayout root holds an
 * instruction text view and a quality message text view. bind looks up the two text views, exposes
 * the root itself as rvItemQualityReportLinearLayout, and throws naming the first id it cannot
 * find.
 */
package com.zalsaren.smartone.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsaren.smartone.smartone.R;

@SuppressWarnings("unchecked")
public final class ItemQualityreportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rvItemQualityReportInstruction;

  @NonNull
  public final LinearLayout rvItemQualityReportLinearLayout;

  @NonNull
  public final TextView rvItemQualityReportQualityMessage;

  /**
   * rootView and rvItemQualityReportLinearLayout receive the same object from bind, so getRoot and
   * the public field always refer to one view.
   */
  private ItemQualityreportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rvItemQualityReportInstruction,
      @NonNull LinearLayout rvItemQualityReportLinearLayout,
      @NonNull TextView rvItemQualityReportQualityMessage) {
    this.rootView = rootView;
    this.rvItemQualityReportInstruction = rvItemQualityReportInstruction;
    this.rvItemQualityReportLinearLayout = rvItemQualityReportLinearLayout;
    this.rvItemQualityReportQualityMessage = rvItemQualityReportQualityMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQualityreportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQualityreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the layout params,
    // while the addView below decides attachment; it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_qualityreport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQualityreportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The instruction text is checked first, so if both text views are missing the message names
      // rvItemQualityReport_instruction.
      id = R.id.rvItemQualityReport_instruction;
      TextView rvItemQualityReportInstruction = ViewBindings.findChildViewById(rootView, id);
      if (rvItemQualityReportInstruction == null) {
        break missingId;
      }

      // The root layout itself serves as the linear layout field
      LinearLayout rvItemQualityReportLinearLayout = (LinearLayout) rootView;

      id = R.id.rvItemQualityReport_qualityMessage;
      TextView rvItemQualityReportQualityMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvItemQualityReportQualityMessage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at the earlier cast, once the
      // instruction view has been found.
      return new ItemQualityreportBinding((LinearLayout) rootView, rvItemQualityReportInstruction,
          rvItemQualityReportLinearLayout, rvItemQualityReportQualityMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
