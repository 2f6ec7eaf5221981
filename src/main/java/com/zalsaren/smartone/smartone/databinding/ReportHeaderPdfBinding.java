/*
 * Gives typed access to the report_header_pdf layout: a LinearLayout root with three image views
 * and seven text views, among them views named for max, mean, median and min. The two inflate
 * overloads and bind form one chain that ends in bind, where each child is looked up by id in turn
 * and the first miss aborts with an exception naming it. A returned instance therefore always has
 * all ten references set.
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
public final class ReportHeaderPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pdfRHBottomLine;

  @NonNull
  public final TextView pdfRHLine1;

  @NonNull
  public final TextView pdfRHLine2;

  @NonNull
  public final TextView pdfRHLine3;

  @NonNull
  public final TextView pdfRHMax;

  @NonNull
  public final TextView pdfRHMean;

  @NonNull
  public final TextView pdfRHMedian;

  @NonNull
  public final TextView pdfRHMin;

  @NonNull
  public final ImageView pdfRHTopBackGround;

  @NonNull
  public final ImageView pdfRHTopLine;

  /**
   * Several parameters share a type, so the compiler would not catch two of them swapped in the
   * call from bind.
   */
  private ReportHeaderPdfBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pdfRHBottomLine, @NonNull TextView pdfRHLine1,
      @NonNull TextView pdfRHLine2, @NonNull TextView pdfRHLine3, @NonNull TextView pdfRHMax,
      @NonNull TextView pdfRHMean, @NonNull TextView pdfRHMedian, @NonNull TextView pdfRHMin,
      @NonNull ImageView pdfRHTopBackGround, @NonNull ImageView pdfRHTopLine) {
    this.rootView = rootView;
    this.pdfRHBottomLine = pdfRHBottomLine;
    this.pdfRHLine1 = pdfRHLine1;
    this.pdfRHLine2 = pdfRHLine2;
    this.pdfRHLine3 = pdfRHLine3;
    this.pdfRHMax = pdfRHMax;
    this.pdfRHMean = pdfRHMean;
    this.pdfRHMedian = pdfRHMedian;
    this.pdfRHMin = pdfRHMin;
    this.pdfRHTopBackGround = pdfRHTopBackGround;
    this.pdfRHTopLine = pdfRHTopLine;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the inflated root gets no layout params from
   * a container.
   */
  @NonNull
  public static ReportHeaderPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot true would return the parent instead of the new view, so the view
   * is attached separately and bind always receives the layout's own root.
   */
  @NonNull
  public static ReportHeaderPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_header_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportHeaderPdfBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception after the block names the exact view that was
    // missing.
    int id;
    missingId: {
      id = R.id.pdfRH_BottomLine;
      ImageView pdfRHBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (pdfRHBottomLine == null) {
        break missingId;
      }

      id = R.id.pdfRH_Line1;
      TextView pdfRHLine1 = ViewBindings.findChildViewById(rootView, id);
      if (pdfRHLine1 == null) {
        break missingId;
      }

      id = R.id.pdfRH_Line2;
      TextView pdfRHLine2 = ViewBindings.findChildViewById(rootView, id);
      if (pdfRHLine2 == null) {
        break missingId;
      }

      id = R.id.pdfRH_Line3;
      TextView pdfRHLine3 = ViewBindings.findChildViewById(rootView, id);
      if (pdfRHLine3 == null) {
        break missingId;
      }

      id = R.id.pdfRH_Max;
      TextView pdfRHMax = ViewBindings.findChildViewById(rootView, id);
      if (pdfRHMax == null) {
        break missingId;
      }

      id = R.id.pdfRH_Mean;
      TextView pdfRHMean = ViewBindings.findChildViewById(rootView, id);
      if (pdfRHMean == null) {
        break missingId;
      }

      id = R.id.pdfRH_Median;
      TextView pdfRHMedian = ViewBindings.findChildViewById(rootView, id);
      if (pdfRHMedian == null) {
        break missingId;
      }

      // For example, with pdfRH_Min and pdfRH_TopLine both absent, this check breaks first and the
      // message names pdfRH_Min.
      id = R.id.pdfRH_Min;
      TextView pdfRHMin = ViewBindings.findChildViewById(rootView, id);
      if (pdfRHMin == null) {
        break missingId;
      }

      id = R.id.pdfRH_TopBackGround;
      ImageView pdfRHTopBackGround = ViewBindings.findChildViewById(rootView, id);
      if (pdfRHTopBackGround == null) {
        break missingId;
      }

      id = R.id.pdfRH_TopLine;
      ImageView pdfRHTopLine = ViewBindings.findChildViewById(rootView, id);
      if (pdfRHTopLine == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a non-LinearLayout root throws ClassCastException
      // instead of the missing-view message.
      return new ReportHeaderPdfBinding((LinearLayout) rootView, pdfRHBottomLine, pdfRHLine1,
          pdfRHLine2, pdfRHLine3, pdfRHMax, pdfRHMean, pdfRHMedian, pdfRHMin, pdfRHTopBackGround,
          pdfRHTopLine);
    }
    // getResourceName yields the package:type/entry name, which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
