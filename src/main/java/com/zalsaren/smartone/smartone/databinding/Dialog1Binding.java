/*
 * Ties the dialog1 layout, whose root is a RelativeLayout, to seven typed children. Four are the
 * dialogOxi text views (title, message, yes and no), two are the dialogOxi yes and no image views,
 * and one is imageView2. Both inflate overloads end in bind. bind looks up each child in a fixed
 * order, stops at the first one that is missing, and throws an exception naming its id. If all are
 * found, it builds the binding with the root cast to RelativeLayout.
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

public final class Dialog1Binding implements ViewBinding {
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
   * Private, so each instance comes from bind, which has already confirmed that all seven children
   * exist.
   */
  private Dialog1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView dialogOxiImgNo,
      @NonNull ImageView dialogOxiImgYes, @NonNull TextView dialogOxiMessage,
      @NonNull TextView dialogOxiNo, @NonNull TextView dialogOxiTitle,
      @NonNull TextView dialogOxiYes, @NonNull ImageView imageView2) {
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
  public static Dialog1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, so the parent only supplies layout parameters. The
    // addView below attaches the root, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    missingId: {
      // The order here decides which id is reported. For example, if dialogOxiYes and imageView2
      // are both missing, the exception names dialogOxiYes, because it is checked first.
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
      // Assigning to TextView casts the found view. A view with this id of another class throws
      // ClassCastException instead of the missing-view exception.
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

      // The root is cast only after all seven lookups succeed. A root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new Dialog1Binding((RelativeLayout) rootView, dialogOxiImgNo, dialogOxiImgYes,
          dialogOxiMessage, dialogOxiNo, dialogOxiTitle, dialogOxiYes, imageView2);
    }
    // Reached only through break, with id set to the lookup that returned null. For example, if
    // dialogOxiTitle is absent, the message ends in the form package:id/dialogOxiTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
