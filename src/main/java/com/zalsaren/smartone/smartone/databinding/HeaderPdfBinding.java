/*
 * Gives typed access to the header_pdf layout, a LinearLayout root holding two image views and six
 * text views. Both inflate overloads end in bind, which resolves each child by id and builds the
 * object only once every one was found, so no field is ever null. An instance stays tied to the
 * one view tree it was bound to.
 */
package com.zalsaren.smartone.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsaren.smartone.smartone.R;

@SuppressWarnings("unchecked")
public final class HeaderPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pdfHBottomLine;

  @NonNull
  public final TextView pdfHDate;

  @NonNull
  public final TextView pdfHFev1;

  @NonNull
  public final TextView pdfHPerc;

  @NonNull
  public final TextView pdfHScore;

  @NonNull
  public final TextView pdfHSymptoms;

  @NonNull
  public final TextView pdfHTarget;

  @NonNull
  public final ImageView pdfHTopLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private HeaderPdfBinding(@NonNull LinearLayout rootView, @NonNull ImageView pdfHBottomLine,
      @NonNull TextView pdfHDate, @NonNull TextView pdfHFev1, @NonNull TextView pdfHPerc,
      @NonNull TextView pdfHScore, @NonNull TextView pdfHSymptoms, @NonNull TextView pdfHTarget,
      @NonNull ImageView pdfHTopLine) {
    this.rootView = rootView;
    this.pdfHBottomLine = pdfHBottomLine;
    this.pdfHDate = pdfHDate;
    this.pdfHFev1 = pdfHFev1;
    this.pdfHPerc = pdfHPerc;
    this.pdfHScore = pdfHScore;
    this.pdfHSymptoms = pdfHSymptoms;
    this.pdfHTarget = pdfHTarget;
    this.pdfHTopLine = pdfHTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false so it can still build layout params
   * suited to that parent, and the view is added by hand only when asked. Passing true with a null
   * parent throws from addView.
   */
  @NonNull
  public static HeaderPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPdfBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null: if pdfH_Date and pdfH_Score were
      // both absent, only pdfH_Date would be reported.
      id = R.id.pdfH_bottomLine;
      ImageView pdfHBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (pdfHBottomLine == null) {
        break missingId;
      }

      id = R.id.pdfH_Date;
      TextView pdfHDate = ViewBindings.findChildViewById(rootView, id);
      if (pdfHDate == null) {
        break missingId;
      }

      id = R.id.pdfH_Fev1;
      TextView pdfHFev1 = ViewBindings.findChildViewById(rootView, id);
      if (pdfHFev1 == null) {
        break missingId;
      }

      id = R.id.pdfH_Perc;
      TextView pdfHPerc = ViewBindings.findChildViewById(rootView, id);
      if (pdfHPerc == null) {
        break missingId;
      }

      id = R.id.pdfH_Score;
      TextView pdfHScore = ViewBindings.findChildViewById(rootView, id);
      if (pdfHScore == null) {
        break missingId;
      }

      id = R.id.pdfH_Symptoms;
      TextView pdfHSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (pdfHSymptoms == null) {
        break missingId;
      }

      id = R.id.pdfH_Target;
      TextView pdfHTarget = ViewBindings.findChildViewById(rootView, id);
      if (pdfHTarget == null) {
        break missingId;
      }

      id = R.id.pdfH_TopLine;
      ImageView pdfHTopLine = ViewBindings.findChildViewById(rootView, id);
      if (pdfHTopLine == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException instead of the
      // missing-view error.
      return new HeaderPdfBinding((LinearLayout) rootView, pdfHBottomLine, pdfHDate, pdfHFev1,
          pdfHPerc, pdfHScore, pdfHSymptoms, pdfHTarget, pdfHTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
