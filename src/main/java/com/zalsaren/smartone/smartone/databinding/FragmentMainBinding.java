/*
 * Inflates or binds the fragment_main layout and holds typed references to its RelativeLayout root
 * and six children: four TextViews, one ImageView and one LinearLayout. Both inflate methods build
 * the view tree and pass it to bind. bind looks up each child by id in a fixed order. It either
 * returns a binding with every field set or throws an exception that names the first id it could
 * not find.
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

import com.zalsaren.smartone.smartone.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Callers read these public final fields directly. They are non-null only because bind checks
   * each one before the constructor runs.
   */
  @NonNull
  public final TextView HOtxtButton;

  @NonNull
  public final ImageView imgSmartone;

  @NonNull
  public final TextView mOxi;

  @NonNull
  public final TextView mPef;

  @NonNull
  public final LinearLayout testTypeSelector;

  @NonNull
  public final TextView txtConnStatus;

  private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView HOtxtButton,
      @NonNull ImageView imgSmartone, @NonNull TextView mOxi, @NonNull TextView mPef,
      @NonNull LinearLayout testTypeSelector, @NonNull TextView txtConnStatus) {
    this.rootView = rootView;
    this.HOtxtButton = HOtxtButton;
    this.imgSmartone = imgSmartone;
    this.mOxi = mOxi;
    this.mPef = mPef;
    this.testTypeSelector = testTypeSelector;
    this.txtConnStatus = txtConnStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the same result whether or
    // not attachToParent is set. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The id is declared outside the labeled block so that it still holds the id of the failed
    // lookup after a break.
    int id;
    // Any null lookup breaks out of this block and skips the return. For example, if HOtxtButton
    // and imgSmartone are found but mOxi is not, id is left at R.id.mOxi and the code after the
    // block reports that id. Only the first missing id is reported, since later lookups never run.
    missingId: {
      id = R.id.HOtxtButton;
      TextView HOtxtButton = ViewBindings.findChildViewById(rootView, id);
      if (HOtxtButton == null) {
        break missingId;
      }

      id = R.id.imgSmartone;
      ImageView imgSmartone = ViewBindings.findChildViewById(rootView, id);
      if (imgSmartone == null) {
        break missingId;
      }

      id = R.id.mOxi;
      TextView mOxi = ViewBindings.findChildViewById(rootView, id);
      if (mOxi == null) {
        break missingId;
      }

      id = R.id.mPef;
      TextView mPef = ViewBindings.findChildViewById(rootView, id);
      if (mPef == null) {
        break missingId;
      }

      id = R.id.testTypeSelector;
      LinearLayout testTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (testTypeSelector == null) {
        break missingId;
      }

      id = R.id.txtConnStatus;
      TextView txtConnStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtConnStatus == null) {
        break missingId;
      }

      // The cast runs only after all six children are found. A root of the wrong type with every
      // id present throws ClassCastException, not the missing-view message.
      return new FragmentMainBinding((RelativeLayout) rootView, HOtxtButton, imgSmartone, mOxi,
          mPef, testTypeSelector, txtConnStatus);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message shows a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
