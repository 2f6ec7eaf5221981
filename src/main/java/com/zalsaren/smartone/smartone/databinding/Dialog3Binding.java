/*
 * Binds the dialog3 layout: a RelativeLayout root with nine required children, among them an
 * EditText for a target value and a CircleDisplay view. inflate creates the view tree, and bind
 * resolves each child by id and throws on the first one that is absent. The private constructor
 * then stores the results in final public fields, so callers reach the widgets directly through
 * this object for as long as the tree lives.
 */
package com.zalsaren.smartone.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsaren.smartone.smartone.CircleDisplay;
import com.zalsaren.smartone.smartone.R;

public final class Dialog3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialog3Cancel;

  /**
   * Typed as CircleDisplay, which must be a View subtype for the generic lookup in bind to accept
   * it.
   */
  @NonNull
  public final CircleDisplay dialog3CircleDisplay;

  @NonNull
  public final ImageView dialog3ImgCancel;

  @NonNull
  public final ImageView dialog3ImgSave;

  @NonNull
  public final TextView dialog3Save;

  @NonNull
  public final TextView dialog3TargetLabel;

  @NonNull
  public final TextView dialog3TargetUnit;

  @NonNull
  public final EditText dialog3TargetValue;

  @NonNull
  public final ImageView imageView2;

  private Dialog3Binding(@NonNull RelativeLayout rootView, @NonNull TextView dialog3Cancel,
      @NonNull CircleDisplay dialog3CircleDisplay, @NonNull ImageView dialog3ImgCancel,
      @NonNull ImageView dialog3ImgSave, @NonNull TextView dialog3Save,
      @NonNull TextView dialog3TargetLabel, @NonNull TextView dialog3TargetUnit,
      @NonNull EditText dialog3TargetValue, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.dialog3Cancel = dialog3Cancel;
    this.dialog3CircleDisplay = dialog3CircleDisplay;
    this.dialog3ImgCancel = dialog3ImgCancel;
    this.dialog3ImgSave = dialog3ImgSave;
    this.dialog3Save = dialog3Save;
    this.dialog3TargetLabel = dialog3TargetLabel;
    this.dialog3TargetUnit = dialog3TargetUnit;
    this.dialog3TargetValue = dialog3TargetValue;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout_* attributes take effect only once a
    // caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate itself never attaches here, so the result is always the layout's own root, which
    // bind needs in order to find the children beneath it.
    View root = inflater.inflate(R.layout.dialog3, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. If both dialog3Save and imageView2 are missing, only dialog3Save
    // is reported, because the block is left at the first null.
    missingId: {
      id = R.id.dialog3Cancel;
      TextView dialog3Cancel = ViewBindings.findChildViewById(rootView, id);
      if (dialog3Cancel == null) {
        break missingId;
      }

      id = R.id.dialog3CircleDisplay;
      CircleDisplay dialog3CircleDisplay = ViewBindings.findChildViewById(rootView, id);
      if (dialog3CircleDisplay == null) {
        break missingId;
      }

      id = R.id.dialog3ImgCancel;
      ImageView dialog3ImgCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialog3ImgCancel == null) {
        break missingId;
      }

      id = R.id.dialog3ImgSave;
      ImageView dialog3ImgSave = ViewBindings.findChildViewById(rootView, id);
      if (dialog3ImgSave == null) {
        break missingId;
      }

      id = R.id.dialog3Save;
      TextView dialog3Save = ViewBindings.findChildViewById(rootView, id);
      if (dialog3Save == null) {
        break missingId;
      }

      id = R.id.dialog3TargetLabel;
      TextView dialog3TargetLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialog3TargetLabel == null) {
        break missingId;
      }

      id = R.id.dialog3TargetUnit;
      TextView dialog3TargetUnit = ViewBindings.findChildViewById(rootView, id);
      if (dialog3TargetUnit == null) {
        break missingId;
      }

      id = R.id.dialog3TargetValue;
      // The lookup's result is cast to EditText when it is assigned. A view of another type under
      // this id therefore fails here with ClassCastException rather than at the null check.
      EditText dialog3TargetValue = ViewBindings.findChildViewById(rootView, id);
      if (dialog3TargetValue == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a RelativeLayout.
      return new Dialog3Binding((RelativeLayout) rootView, dialog3Cancel, dialog3CircleDisplay,
          dialog3ImgCancel, dialog3ImgSave, dialog3Save, dialog3TargetLabel, dialog3TargetUnit,
          dialog3TargetValue, imageView2);
    }
    // getResourceName turns the stored id back into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
