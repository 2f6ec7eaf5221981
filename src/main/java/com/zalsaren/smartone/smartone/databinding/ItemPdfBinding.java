/*
 * Gives typed access to the item_pdf layout: a LinearLayout root with four image views and six
 * text views. Callers obtain an instance by inflating through either inflate overload or by
 * binding an existing root; each path runs through bind, which looks up the ten children in a
 * fixed order and refuses to build a partial binding. The fields are public and final, so callers
 * read views directly instead of calling findViewById.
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
public final class ItemPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pdfBackGround;

  @NonNull
  public final ImageView pdfBottomLine;

  @NonNull
  public final TextView pdfDate;

  @NonNull
  public final ImageView pdfFace;

  @NonNull
  public final TextView pdfFev1;

  @NonNull
  public final ImageView pdfOxiBackGround;

  @NonNull
  public final TextView pdfPerc;

  @NonNull
  public final TextView pdfScore;

  @NonNull
  public final TextView pdfSymptoms;

  @NonNull
  public final TextView pdfTarget;

  /**
   * The argument order must match the call in bind; several parameters share a type, so a swap
   * there would still compile.
   */
  private ItemPdfBinding(@NonNull LinearLayout rootView, @NonNull ImageView pdfBackGround,
      @NonNull ImageView pdfBottomLine, @NonNull TextView pdfDate, @NonNull ImageView pdfFace,
      @NonNull TextView pdfFev1, @NonNull ImageView pdfOxiBackGround, @NonNull TextView pdfPerc,
      @NonNull TextView pdfScore, @NonNull TextView pdfSymptoms, @NonNull TextView pdfTarget) {
    this.rootView = rootView;
    this.pdfBackGround = pdfBackGround;
    this.pdfBottomLine = pdfBottomLine;
    this.pdfDate = pdfDate;
    this.pdfFace = pdfFace;
    this.pdfFev1 = pdfFev1;
    this.pdfOxiBackGround = pdfOxiBackGround;
    this.pdfPerc = pdfPerc;
    this.pdfScore = pdfScore;
    this.pdfSymptoms = pdfSymptoms;
    this.pdfTarget = pdfTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout params from, so the layout attributes
   * on the root element are ignored.
   */
  @NonNull
  public static ItemPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachment, if asked for, happens on the next line and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup: each break skips the
    // constructor and falls through to the throw with id still set to the missing view.
    missingId: {
      id = R.id.pdfBackGround;
      ImageView pdfBackGround = ViewBindings.findChildViewById(rootView, id);
      if (pdfBackGround == null) {
        break missingId;
      }

      id = R.id.pdfBottomLine;
      ImageView pdfBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (pdfBottomLine == null) {
        break missingId;
      }

      id = R.id.pdfDate;
      TextView pdfDate = ViewBindings.findChildViewById(rootView, id);
      if (pdfDate == null) {
        break missingId;
      }

      // If pdfFace were missing, pdfBackGround, pdfBottomLine and pdfDate would already have been
      // found and the exception would name pdfFace, whatever later views are absent.
      id = R.id.pdfFace;
      ImageView pdfFace = ViewBindings.findChildViewById(rootView, id);
      if (pdfFace == null) {
        break missingId;
      }

      id = R.id.pdfFev1;
      TextView pdfFev1 = ViewBindings.findChildViewById(rootView, id);
      if (pdfFev1 == null) {
        break missingId;
      }

      id = R.id.pdfOxiBackGround;
      ImageView pdfOxiBackGround = ViewBindings.findChildViewById(rootView, id);
      if (pdfOxiBackGround == null) {
        break missingId;
      }

      id = R.id.pdfPerc;
      TextView pdfPerc = ViewBindings.findChildViewById(rootView, id);
      if (pdfPerc == null) {
        break missingId;
      }

      id = R.id.pdfScore;
      TextView pdfScore = ViewBindings.findChildViewById(rootView, id);
      if (pdfScore == null) {
        break missingId;
      }

      id = R.id.pdfSymptoms;
      TextView pdfSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (pdfSymptoms == null) {
        break missingId;
      }

      id = R.id.pdfTarget;
      TextView pdfTarget = ViewBindings.findChildViewById(rootView, id);
      if (pdfTarget == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast, so a root of another view type throws
      // ClassCastException here.
      return new ItemPdfBinding((LinearLayout) rootView, pdfBackGround, pdfBottomLine, pdfDate,
          pdfFace, pdfFev1, pdfOxiBackGround, pdfPerc, pdfScore, pdfSymptoms, pdfTarget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
