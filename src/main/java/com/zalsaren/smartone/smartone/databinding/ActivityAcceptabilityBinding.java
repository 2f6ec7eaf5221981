/*
 * Ties the activity_acceptability layout to typed fields for its LinearLayout root, a RecyclerView
 * and a Button. Both inflate overloads end in bind, and bind can also be called on a view tree
 * that already exists. bind looks up each child by id in a fixed order, then either builds the
 * binding or throws an exception naming the first id it could not find.
 */
package com.zalsaren.smartone.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsaren.smartone.smartone.R;

public final class ActivityAcceptabilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView acceptabilityRecyclerView;

  @NonNull
  public final Button continueButton;

  /**
   * Private, so each instance comes from bind, which has already checked that neither child is
   * null.
   */
  private ActivityAcceptabilityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView acceptabilityRecyclerView, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.acceptabilityRecyclerView = acceptabilityRecyclerView;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcceptabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent only supplies layout parameters to the
    // root. The addView below does the attaching, which means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_acceptability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcceptabilityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    missingId: {
      id = R.id.acceptabilityRecyclerView;
      RecyclerView acceptabilityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (acceptabilityRecyclerView == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after both lookups have succeeded.
      return new ActivityAcceptabilityBinding((LinearLayout) rootView, acceptabilityRecyclerView,
          continueButton);
    }
    // Reached only through break. For example, if continueButton is absent, the message ends with
    // that id's resource name, in the form package:id/continueButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
