/*
 * Gives typed access to the item_acceptability layout: four text views, an arrow image, a nested
 * LinearLayout and a RecyclerView under a LinearLayout root. Inflation and binding share one path,
 * since both inflate overloads hand the new root to bind, and bind either returns a fully
 * populated instance or throws. The RecyclerView is only located here; this class attaches no
 * adapter or layout manager to it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsaren.smartone.smartone.R;

@SuppressWarnings("unchecked")
public final class ItemAcceptabilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView fev1Text;

  @NonNull
  public final ImageView findOutMoreArrow;

  @NonNull
  public final LinearLayout findOutMoreLayout;

  @NonNull
  public final TextView isAcceptableText;

  @NonNull
  public final TextView pefText;

  @NonNull
  public final RecyclerView qualityReportRecyclerView;

  /**
   * Only bind calls this, after every lookup succeeded.
   */
  private ItemAcceptabilityBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull TextView fev1Text, @NonNull ImageView findOutMoreArrow,
      @NonNull LinearLayout findOutMoreLayout, @NonNull TextView isAcceptableText,
      @NonNull TextView pefText, @NonNull RecyclerView qualityReportRecyclerView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.fev1Text = fev1Text;
    this.findOutMoreArrow = findOutMoreArrow;
    this.findOutMoreLayout = findOutMoreLayout;
    this.isAcceptableText = isAcceptableText;
    this.pefText = pefText;
    this.qualityReportRecyclerView = qualityReportRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcceptabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then attaches manually, so attachToParent controls addView alone
   * while parent still shapes the layout params; a null parent with attachToParent true throws.
   */
  @NonNull
  public static ItemAcceptabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_acceptability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcceptabilityBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, once a break leaves the block, the error can
    // name the view that was not found.
    int id;
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.fev1Text;
      TextView fev1Text = ViewBindings.findChildViewById(rootView, id);
      if (fev1Text == null) {
        break missingId;
      }

      id = R.id.findOutMoreArrow;
      ImageView findOutMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (findOutMoreArrow == null) {
        break missingId;
      }

      // The type comes from the variable: findChildViewById is generic, so a view with this id
      // that is not a LinearLayout throws ClassCastException on assignment rather than returning
      // null.
      id = R.id.findOutMoreLayout;
      LinearLayout findOutMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (findOutMoreLayout == null) {
        break missingId;
      }

      id = R.id.isAcceptableText;
      TextView isAcceptableText = ViewBindings.findChildViewById(rootView, id);
      if (isAcceptableText == null) {
        break missingId;
      }

      id = R.id.pefText;
      TextView pefText = ViewBindings.findChildViewById(rootView, id);
      if (pefText == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when all six earlier views exist.
      id = R.id.qualityReportRecyclerView;
      RecyclerView qualityReportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (qualityReportRecyclerView == null) {
        break missingId;
      }

      return new ItemAcceptabilityBinding((LinearLayout) rootView, dateText, fev1Text,
          findOutMoreArrow, findOutMoreLayout, isAcceptableText, pefText,
          qualityReportRecyclerView);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
