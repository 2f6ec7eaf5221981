/*
 * Ties the activity_test_oxi layout, whose root is a RelativeLayout, to ten typed children. They
 * are text views, image views, the app's SignalView, a GraphView from the GraphView library, a
 * LinearLayout and a nested RelativeLayout. Both inflate overloads end in bind. bind looks up each
 * child in a fixed order and either builds the binding or throws an exception naming the first
 * missing id.
 */
package com.zalsaren.smartone.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;
import com.zalsaren.smartone.smartone.R;
import com.zalsaren.smartone.smartone.SignalView;

public final class ActivityTestOxiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView oxHr;

  @NonNull
  public final ImageView oxImgHeart;

  @NonNull
  public final TextView oxInfo;

  @NonNull
  public final TextView oxOxi;

  @NonNull
  public final SignalView oxSignal;

  /**
   * The field name is camel case, but bind finds this view under the id
   * oxTest_plethysmographicCurve. Any code that looks it up by id must use the underscore form.
   */
  @NonNull
  public final GraphView oxTestPlethysmographicCurve;

  @NonNull
  public final TextView oxTime;

  @NonNull
  public final LinearLayout oxiConditionatedMessage;

  @NonNull
  public final RelativeLayout oxiMessageConfirm;

  @NonNull
  public final ImageView oxiWarningICO;

  /**
   * Private, so every instance comes from bind after all ten lookups have returned non-null views.
   */
  private ActivityTestOxiBinding(@NonNull RelativeLayout rootView, @NonNull TextView oxHr,
      @NonNull ImageView oxImgHeart, @NonNull TextView oxInfo, @NonNull TextView oxOxi,
      @NonNull SignalView oxSignal, @NonNull GraphView oxTestPlethysmographicCurve,
      @NonNull TextView oxTime, @NonNull LinearLayout oxiConditionatedMessage,
      @NonNull RelativeLayout oxiMessageConfirm, @NonNull ImageView oxiWarningICO) {
    this.rootView = rootView;
    this.oxHr = oxHr;
    this.oxImgHeart = oxImgHeart;
    this.oxInfo = oxInfo;
    this.oxOxi = oxOxi;
    this.oxSignal = oxSignal;
    this.oxTestPlethysmographicCurve = oxTestPlethysmographicCurve;
    this.oxTime = oxTime;
    this.oxiConditionatedMessage = oxiConditionatedMessage;
    this.oxiMessageConfirm = oxiMessageConfirm;
    this.oxiWarningICO = oxiWarningICO;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestOxiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestOxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent only provides layout parameters. The
    // addView below attaches the root, and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_test_oxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestOxiBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, if both oxInfo and oxTime are missing, only
      // oxInfo is named, because it is checked first.
      id = R.id.oxHr;
      TextView oxHr = ViewBindings.findChildViewById(rootView, id);
      if (oxHr == null) {
        break missingId;
      }

      id = R.id.oxImgHeart;
      ImageView oxImgHeart = ViewBindings.findChildViewById(rootView, id);
      if (oxImgHeart == null) {
        break missingId;
      }

      id = R.id.oxInfo;
      TextView oxInfo = ViewBindings.findChildViewById(rootView, id);
      if (oxInfo == null) {
        break missingId;
      }

      id = R.id.oxOxi;
      TextView oxOxi = ViewBindings.findChildViewById(rootView, id);
      if (oxOxi == null) {
        break missingId;
      }

      id = R.id.oxSignal;
      // The result is cast to SignalView on assignment. A view with this id of another class
      // throws ClassCastException here, not the missing-view exception.
      SignalView oxSignal = ViewBindings.findChildViewById(rootView, id);
      if (oxSignal == null) {
        break missingId;
      }

      // Here the id differs from the field name it fills: the id contains an underscore that the
      // field name drops.
      id = R.id.oxTest_plethysmographicCurve;
      GraphView oxTestPlethysmographicCurve = ViewBindings.findChildViewById(rootView, id);
      if (oxTestPlethysmographicCurve == null) {
        break missingId;
      }

      id = R.id.oxTime;
      TextView oxTime = ViewBindings.findChildViewById(rootView, id);
      if (oxTime == null) {
        break missingId;
      }

      id = R.id.oxiConditionatedMessage;
      LinearLayout oxiConditionatedMessage = ViewBindings.findChildViewById(rootView, id);
      if (oxiConditionatedMessage == null) {
        break missingId;
      }

      id = R.id.oxiMessageConfirm;
      RelativeLayout oxiMessageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (oxiMessageConfirm == null) {
        break missingId;
      }

      id = R.id.oxiWarningICO;
      ImageView oxiWarningICO = ViewBindings.findChildViewById(rootView, id);
      if (oxiWarningICO == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout after all children are found. Any other root type fails
      // here with ClassCastException.
      return new ActivityTestOxiBinding((RelativeLayout) rootView, oxHr, oxImgHeart, oxInfo, oxOxi,
          oxSignal, oxTestPlethysmographicCurve, oxTime, oxiConditionatedMessage,
          oxiMessageConfirm, oxiWarningICO);
    }
    // id still holds the id whose lookup returned null. getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
