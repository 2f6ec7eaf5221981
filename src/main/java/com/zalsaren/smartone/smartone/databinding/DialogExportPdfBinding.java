/*
 * Binds the dialog_export_pdf layout, whose root is a LinearLayout, to sixteen typed child
 * references: text and image views, three FrameLayouts, a nested LinearLayout and a Spinner.
 * Callers get an instance only through inflate or bind. inflate builds the tree and delegates to
 * bind, which looks up each child by id in a fixed order, throws naming the first missing one, and
 * otherwise passes all of them to the private constructor. Field names are the layout ids with
 * underscores removed and a following letter capitalised, so R.id.dialogExport_dataEnd becomes
 * dialogExportDataEnd.
 */
package com.zalsaren.smartone.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsaren.smartone.smartone.R;

public final class DialogExportPdfBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout, the top of the inflated tree, and its LinearLayout return
   * type lets callers use it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.dialogExpertLL_1, a LinearLayout found beneath the root.
   */
  @NonNull
  public final LinearLayout dialogExpertLL1;

  @NonNull
  public final TextView dialogExportCancel;

  @NonNull
  public final TextView dialogExportContinue;

  @NonNull
  public final TextView dialogExportDataEnd;

  @NonNull
  public final TextView dialogExportDataStart;

  @NonNull
  public final FrameLayout dialogExportFLFrom;

  @NonNull
  public final FrameLayout dialogExportFLSpinner;

  @NonNull
  public final FrameLayout dialogExportFLTo;

  @NonNull
  public final ImageView dialogExportImgCancel;

  @NonNull
  public final ImageView dialogExportImgContinue;

  @NonNull
  public final ImageView dialogExportImgDataEnd;

  @NonNull
  public final ImageView dialogExportImgDataStart;

  /**
   * The only Spinner in the binding. Like every field it is final, so the reference stays fixed
   * while the widget's own adapter and selection can still change.
   */
  @NonNull
  public final Spinner dialogExportSpinner;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * The seventeen parameters follow the same order as the fields, and bind must pass them in
   * exactly this order. Several share a type, so a swapped pair would still compile.
   */
  private DialogExportPdfBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogExpertLL1, @NonNull TextView dialogExportCancel,
      @NonNull TextView dialogExportContinue, @NonNull TextView dialogExportDataEnd,
      @NonNull TextView dialogExportDataStart, @NonNull FrameLayout dialogExportFLFrom,
      @NonNull FrameLayout dialogExportFLSpinner, @NonNull FrameLayout dialogExportFLTo,
      @NonNull ImageView dialogExportImgCancel, @NonNull ImageView dialogExportImgContinue,
      @NonNull ImageView dialogExportImgDataEnd, @NonNull ImageView dialogExportImgDataStart,
      @NonNull Spinner dialogExportSpinner, @NonNull ImageView imageView6,
      @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.dialogExpertLL1 = dialogExpertLL1;
    this.dialogExportCancel = dialogExportCancel;
    this.dialogExportContinue = dialogExportContinue;
    this.dialogExportDataEnd = dialogExportDataEnd;
    this.dialogExportDataStart = dialogExportDataStart;
    this.dialogExportFLFrom = dialogExportFLFrom;
    this.dialogExportFLSpinner = dialogExportFLSpinner;
    this.dialogExportFLTo = dialogExportFLTo;
    this.dialogExportImgCancel = dialogExportImgCancel;
    this.dialogExportImgContinue = dialogExportImgContinue;
    this.dialogExportImgDataEnd = dialogExportImgDataEnd;
    this.dialogExportImgDataStart = dialogExportImgDataStart;
    this.dialogExportSpinner = dialogExportSpinner;
    this.imageView6 = imageView6;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-built layout params, so its layout_* attributes
    // wait until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which is what bind
    // needs. True would return parent instead.
    View root = inflater.inflate(R.layout.dialog_export_pdf, parent, false);
    // Requires a non-null parent; a null one fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportPdfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so leaving the block at a null keeps the failing id for
    // the message below. The ids after it are not checked.
    missingId: {
      id = R.id.dialogExpertLL_1;
      LinearLayout dialogExpertLL1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogExpertLL1 == null) {
        break missingId;
      }

      id = R.id.dialogExport_Cancel;
      TextView dialogExportCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportCancel == null) {
        break missingId;
      }

      id = R.id.dialogExport_Continue;
      TextView dialogExportContinue = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportContinue == null) {
        break missingId;
      }

      id = R.id.dialogExport_dataEnd;
      TextView dialogExportDataEnd = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportDataEnd == null) {
        break missingId;
      }

      id = R.id.dialogExport_dataStart;
      TextView dialogExportDataStart = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportDataStart == null) {
        break missingId;
      }

      id = R.id.dialogExportFL_From;
      FrameLayout dialogExportFLFrom = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportFLFrom == null) {
        break missingId;
      }

      id = R.id.dialogExportFL_Spinner;
      FrameLayout dialogExportFLSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportFLSpinner == null) {
        break missingId;
      }

      id = R.id.dialogExportFL_To;
      FrameLayout dialogExportFLTo = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportFLTo == null) {
        break missingId;
      }

      id = R.id.dialogExport_ImgCancel;
      ImageView dialogExportImgCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportImgCancel == null) {
        break missingId;
      }

      id = R.id.dialogExport_ImgContinue;
      ImageView dialogExportImgContinue = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportImgContinue == null) {
        break missingId;
      }

      id = R.id.dialogExport_imgDataEnd;
      ImageView dialogExportImgDataEnd = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportImgDataEnd == null) {
        break missingId;
      }

      id = R.id.dialogExport_imgDataStart;
      ImageView dialogExportImgDataStart = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportImgDataStart == null) {
        break missingId;
      }

      id = R.id.dialogExport_spinner;
      // The generic lookup's result is cast to Spinner at this assignment, so a different widget
      // under this id throws ClassCastException.
      Spinner dialogExportSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportSpinner == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is called on a view of
      // another type, even when all children were found.
      return new DialogExportPdfBinding((LinearLayout) rootView, dialogExpertLL1,
          dialogExportCancel, dialogExportContinue, dialogExportDataEnd, dialogExportDataStart,
          dialogExportFLFrom, dialogExportFLSpinner, dialogExportFLTo, dialogExportImgCancel,
          dialogExportImgContinue, dialogExportImgDataEnd, dialogExportImgDataStart,
          dialogExportSpinner, imageView6, textView, textView2);
    }
    // Reached only after a break. Turns the numeric id into its resource name, for example the
    // name of dialogExport_spinner, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
