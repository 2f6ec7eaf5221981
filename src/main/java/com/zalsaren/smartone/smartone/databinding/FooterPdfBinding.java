/*
 * Binds the footer_pdf layout, a LinearLayout root with three text views and an image, and gives
 * typed access to them. inflate builds the tree, and bind resolves the four children by id,
 * throwing for the first missing one, before the private constructor stores them.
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

public final class FooterPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pdfFPage;

  @NonNull
  public final TextView pdfFPersonal;

  @NonNull
  public final TextView pdfFStar;

  @NonNull
  public final ImageView pdfFTopLine;

  private FooterPdfBinding(@NonNull LinearLayout rootView, @NonNull TextView pdfFPage,
      @NonNull TextView pdfFPersonal, @NonNull TextView pdfFStar,
      @NonNull ImageView pdfFTopLine) {
    this.rootView = rootView;
    this.pdfFPage = pdfFPage;
    this.pdfFPersonal = pdfFPersonal;
    this.pdfFStar = pdfFStar;
    this.pdfFTopLine = pdfFTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root's layout_* attributes produce no layout params until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself because attachToRoot is false, and bind searches
    // beneath that view.
    View root = inflater.inflate(R.layout.footer_pdf, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterPdfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go pdfF_Page, pdfF_Personal, pdfF_Star, then pdfF_TopLine. The block is left at the
    // first null, with id still naming that view.
    missingId: {
      id = R.id.pdfF_Page;
      TextView pdfFPage = ViewBindings.findChildViewById(rootView, id);
      if (pdfFPage == null) {
        break missingId;
      }

      id = R.id.pdfF_Personal;
      TextView pdfFPersonal = ViewBindings.findChildViewById(rootView, id);
      if (pdfFPersonal == null) {
        break missingId;
      }

      id = R.id.pdfF_Star;
      TextView pdfFStar = ViewBindings.findChildViewById(rootView, id);
      if (pdfFStar == null) {
        break missingId;
      }

      id = R.id.pdfF_TopLine;
      ImageView pdfFTopLine = ViewBindings.findChildViewById(rootView, id);
      if (pdfFTopLine == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a LinearLayout.
      return new FooterPdfBinding((LinearLayout) rootView, pdfFPage, pdfFPersonal, pdfFStar,
          pdfFTopLine);
    }
    // Reached only after a break. Maps the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
