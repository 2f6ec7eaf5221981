/*
 * Binds the dialog_oxi layout to typed references under a RelativeLayout root: a title and
 * message, yes and no labels with matching images, and imageView2. inflate builds the tree, and
 * bind finds each child by id and throws on the first one missing. The private constructor then
 * fills the final fields, so every view a caller reads here was present when binding succeeded.
 */
package com.zalsaren.smartone.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsaren.smartone.smartone.R;

public final class DialogOxiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogOxiImgNo;

  @NonNull
  public final ImageView dialogOxiImgYes;

  @NonNull
  public final TextView dialogOxiMessage;

  @NonNull
  public final TextView dialogOxiNo;

  @NonNull
  public final TextView dialogOxiTitle;

  @NonNull
  public final TextView dialogOxiYes;

  @NonNull
  public final ImageView imageView2;

  /**
   * Private, so bind is the sole caller and passes views it has already null-checked.
   */
  private DialogOxiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dialogOxiImgNo,
      @NonNull ImageView dialogOxiImgYes, @NonNull TextView dialogOxiMessage,
      @NonNull TextView dialogOxiNo, @NonNull TextView dialogOxiTitle, @NonNull TextView dialogOxiYes,
      @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.dialogOxiImgNo = dialogOxiImgNo;
    this.dialogOxiImgYes = dialogOxiImgYes;
    this.dialogOxiMessage = dialogOxiMessage;
    this.dialogOxiNo = dialogOxiNo;
    this.dialogOxiTitle = dialogOxiTitle;
    this.dialogOxiYes = dialogOxiYes;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOxiBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot create layout params for the root from its layout_*
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, so bind searches the dialog's
    // own tree.
    View root = inflater.inflate(R.layout.dialog_oxi, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOxiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The two images are checked before the text views. If the layout lacks both dialogOxiImgYes
    // and dialogOxiTitle, the exception names dialogOxiImgYes.
    missingId: {
      id = R.id.dialogOxiImgNo;
      ImageView dialogOxiImgNo = ViewBindings.findChildViewById(rootView, id);
      if (dialogOxiImgNo == null) {
        break missingId;
      }

      id = R.id.dialogOxiImgYes;
      ImageView dialogOxiImgYes = ViewBindings.findChildViewById(rootView, id);
      if (dialogOxiImgYes == null) {
        break missingId;
      }

      id = R.id.dialogOxiMessage;
      TextView dialogOxiMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogOxiMessage == null) {
        break missingId;
      }

      id = R.id.dialogOxiNo;
      TextView dialogOxiNo = ViewBindings.findChildViewById(rootView, id);
      if (dialogOxiNo == null) {
        break missingId;
      }

      id = R.id.dialogOxiTitle;
      TextView dialogOxiTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogOxiTitle == null) {
        break missingId;
      }

      id = R.id.dialogOxiYes;
      TextView dialogOxiYes = ViewBindings.findChildViewById(rootView, id);
      if (dialogOxiYes == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root view is not a RelativeLayout.
      return new DialogOxiBinding((RelativeLayout) rootView, dialogOxiImgNo, dialogOxiImgYes,
          dialogOxiMessage, dialogOxiNo, dialogOxiTitle, dialogOxiYes, imageView2);
    }
    // Converts the last stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
