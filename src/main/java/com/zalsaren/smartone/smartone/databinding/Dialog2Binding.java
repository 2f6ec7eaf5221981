/*
 * Holds typed references to the seven child views of the dialog2 layout plus its RelativeLayout
 * root. Both inflate overloads build the view tree and pass its root to bind. bind looks up every
 * child by id and only then calls the private constructor, so an instance never exists with a view
 * left unset.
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

public final class Dialog2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialog2Cancel;

  @NonNull
  public final ImageView dialog2ImgCancel;

  @NonNull
  public final ImageView dialog2ImgMyPersonal;

  @NonNull
  public final ImageView dialog2ImgRestore;

  @NonNull
  public final TextView dialog2Restore;

  @NonNull
  public final TextView dialog2myPersonal;

  @NonNull
  public final ImageView imageView2;

  /**
   * Private, so bind is the only caller, and bind has already checked that each argument is
   * non-null.
   */
  private Dialog2Binding(@NonNull RelativeLayout rootView, @NonNull TextView dialog2Cancel,
      @NonNull ImageView dialog2ImgCancel, @NonNull ImageView dialog2ImgMyPersonal,
      @NonNull ImageView dialog2ImgRestore, @NonNull TextView dialog2Restore,
      @NonNull TextView dialog2myPersonal, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.dialog2Cancel = dialog2Cancel;
    this.dialog2ImgCancel = dialog2ImgCancel;
    this.dialog2ImgMyPersonal = dialog2ImgMyPersonal;
    this.dialog2ImgRestore = dialog2ImgRestore;
    this.dialog2Restore = dialog2Restore;
    this.dialog2myPersonal = dialog2myPersonal;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes get no layout params until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false flag keeps the return value as the inflated root. With true the inflater would
    // return parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.dialog2, parent, false);
    if (attachToParent) {
      // If parent is null this throws NullPointerException, so passing attachToParent as true
      // needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so at the first null the block is left with id naming that
    // view, and the checks after it never run.
    missingId: {
      id = R.id.dialog2Cancel;
      TextView dialog2Cancel = ViewBindings.findChildViewById(rootView, id);
      if (dialog2Cancel == null) {
        break missingId;
      }

      id = R.id.dialog2ImgCancel;
      ImageView dialog2ImgCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialog2ImgCancel == null) {
        break missingId;
      }

      id = R.id.dialog2ImgMyPersonal;
      ImageView dialog2ImgMyPersonal = ViewBindings.findChildViewById(rootView, id);
      if (dialog2ImgMyPersonal == null) {
        break missingId;
      }

      id = R.id.dialog2ImgRestore;
      ImageView dialog2ImgRestore = ViewBindings.findChildViewById(rootView, id);
      if (dialog2ImgRestore == null) {
        break missingId;
      }

      id = R.id.dialog2Restore;
      TextView dialog2Restore = ViewBindings.findChildViewById(rootView, id);
      if (dialog2Restore == null) {
        break missingId;
      }

      id = R.id.dialog2myPersonal;
      TextView dialog2myPersonal = ViewBindings.findChildViewById(rootView, id);
      if (dialog2myPersonal == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, for example when bind is
      // given the root of another layout.
      return new Dialog2Binding((RelativeLayout) rootView, dialog2Cancel, dialog2ImgCancel,
          dialog2ImgMyPersonal, dialog2ImgRestore, dialog2Restore, dialog2myPersonal, imageView2);
    }
    // Reports the missing view by its resource name, such as the one for dialog2Restore, rather
    // than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
