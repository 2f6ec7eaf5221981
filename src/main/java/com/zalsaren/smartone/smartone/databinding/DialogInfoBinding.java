/*
 * Binds the dialog_info layout: a RelativeLayout root holding a text view, a continue label and
 * image, and imageView2. inflate builds the tree, and bind resolves the four children by id,
 * throwing for the first one missing. Only then does the private constructor store them in final
 * fields.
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

public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogInfoContinue;

  @NonNull
  public final ImageView dialogInfoImgContinue;

  @NonNull
  public final TextView dialogInfoText;

  @NonNull
  public final ImageView imageView2;

  private DialogInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogInfoContinue, @NonNull ImageView dialogInfoImgContinue,
      @NonNull TextView dialogInfoText, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.dialogInfoContinue = dialogInfoContinue;
    this.dialogInfoImgContinue = dialogInfoImgContinue;
    this.dialogInfoText = dialogInfoText;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, so the root gets layout params only once something adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which is the tree bind
    // searches.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are only four lookups. The first null leaves the block with id still set to that
    // view's id, so exactly one missing view is named in the exception.
    missingId: {
      id = R.id.dialogInfoContinue;
      TextView dialogInfoContinue = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoContinue == null) {
        break missingId;
      }

      id = R.id.dialogInfoImgContinue;
      ImageView dialogInfoImgContinue = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoImgContinue == null) {
        break missingId;
      }

      id = R.id.dialogInfoText;
      TextView dialogInfoText = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoText == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException for a root of another type.
      return new DialogInfoBinding((RelativeLayout) rootView, dialogInfoContinue,
          dialogInfoImgContinue, dialogInfoText, imageView2);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
