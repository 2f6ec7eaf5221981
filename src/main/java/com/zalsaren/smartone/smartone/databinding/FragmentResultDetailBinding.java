/*
 * Wraps the fragment_result_detail layout: a RelativeLayout root plus 28 required children. Among
 * them are a CircleDisplay, an EditText, fourteen ImageViews and eleven TextViews, with three
 * groups numbered 00 to 05. Both inflate methods build the view tree and hand it to bind. bind
 * resolves every child by id, in the same order the fields are declared, and passes them all to
 * the private constructor. A binding either has every field set or is never created, because bind
 * throws on the first id it cannot find.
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

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the one view
 * tree it was built from. Inflating again yields a new binding with new views.
 */
public final class FragmentResultDetailBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind's cast guarantees its type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleDisplay FRDcircleDisplay;

  /**
   * The FRDcontainerSympt, FRDimgSympt and FRDtxtSympt groups are six separate fields each, not
   * arrays. Code that walks them by index has to name each field in turn.
   */
  @NonNull
  public final ImageView FRDcontainerSympt00;

  @NonNull
  public final ImageView FRDcontainerSympt01;

  @NonNull
  public final ImageView FRDcontainerSympt02;

  @NonNull
  public final ImageView FRDcontainerSympt03;

  @NonNull
  public final ImageView FRDcontainerSympt04;

  @NonNull
  public final ImageView FRDcontainerSympt05;

  @NonNull
  public final ImageView FRDicon;

  @NonNull
  public final ImageView FRDimgSympt00;

  @NonNull
  public final ImageView FRDimgSympt01;

  @NonNull
  public final ImageView FRDimgSympt02;

  @NonNull
  public final ImageView FRDimgSympt03;

  @NonNull
  public final ImageView FRDimgSympt04;

  @NonNull
  public final ImageView FRDimgSympt05;

  /**
   * FRDnote is the only EditText. The binding holds the view, not its text, so reading it gives
   * whatever the field contains at that moment.
   */
  @NonNull
  public final EditText FRDnote;

  @NonNull
  public final ImageView FRDnoteContainer;

  @NonNull
  public final TextView FRDresult;

  @NonNull
  public final TextView FRDresultFev1;

  @NonNull
  public final TextView FRDtext;

  @NonNull
  public final TextView FRDtext2;

  @NonNull
  public final TextView FRDtxtNote;

  @NonNull
  public final TextView FRDtxtSympt00;

  @NonNull
  public final TextView FRDtxtSympt01;

  @NonNull
  public final TextView FRDtxtSympt02;

  @NonNull
  public final TextView FRDtxtSympt03;

  @NonNull
  public final TextView FRDtxtSympt04;

  @NonNull
  public final TextView FRDtxtSympt05;

  @NonNull
  public final TextView FRDum;

  /**
   * Private, so every instance passes through bind's checks. Fourteen parameters share the type
   * ImageView and eleven share TextView. Swapping two of the same type in this list, or in the
   * call in bind, still compiles but binds the wrong views.
   */
  private FragmentResultDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleDisplay FRDcircleDisplay, @NonNull ImageView FRDcontainerSympt00,
      @NonNull ImageView FRDcontainerSympt01, @NonNull ImageView FRDcontainerSympt02,
      @NonNull ImageView FRDcontainerSympt03, @NonNull ImageView FRDcontainerSympt04,
      @NonNull ImageView FRDcontainerSympt05, @NonNull ImageView FRDicon,
      @NonNull ImageView FRDimgSympt00, @NonNull ImageView FRDimgSympt01,
      @NonNull ImageView FRDimgSympt02, @NonNull ImageView FRDimgSympt03,
      @NonNull ImageView FRDimgSympt04, @NonNull ImageView FRDimgSympt05,
      @NonNull EditText FRDnote, @NonNull ImageView FRDnoteContainer, @NonNull TextView FRDresult,
      @NonNull TextView FRDresultFev1, @NonNull TextView FRDtext, @NonNull TextView FRDtext2,
      @NonNull TextView FRDtxtNote, @NonNull TextView FRDtxtSympt00,
      @NonNull TextView FRDtxtSympt01, @NonNull TextView FRDtxtSympt02,
      @NonNull TextView FRDtxtSympt03, @NonNull TextView FRDtxtSympt04,
      @NonNull TextView FRDtxtSympt05, @NonNull TextView FRDum) {
    // These are plain assignments with no checks. The non-null promise rests on bind having tested
    // each argument.
    this.rootView = rootView;
    this.FRDcircleDisplay = FRDcircleDisplay;
    this.FRDcontainerSympt00 = FRDcontainerSympt00;
    this.FRDcontainerSympt01 = FRDcontainerSympt01;
    this.FRDcontainerSympt02 = FRDcontainerSympt02;
    this.FRDcontainerSympt03 = FRDcontainerSympt03;
    this.FRDcontainerSympt04 = FRDcontainerSympt04;
    this.FRDcontainerSympt05 = FRDcontainerSympt05;
    this.FRDicon = FRDicon;
    this.FRDimgSympt00 = FRDimgSympt00;
    this.FRDimgSympt01 = FRDimgSympt01;
    this.FRDimgSympt02 = FRDimgSympt02;
    this.FRDimgSympt03 = FRDimgSympt03;
    this.FRDimgSympt04 = FRDimgSympt04;
    this.FRDimgSympt05 = FRDimgSympt05;
    this.FRDnote = FRDnote;
    this.FRDnoteContainer = FRDnoteContainer;
    this.FRDresult = FRDresult;
    this.FRDresultFev1 = FRDresultFev1;
    this.FRDtext = FRDtext;
    this.FRDtext2 = FRDtext2;
    this.FRDtxtNote = FRDtxtNote;
    this.FRDtxtSympt00 = FRDtxtSympt00;
    this.FRDtxtSympt01 = FRDtxtSympt01;
    this.FRDtxtSympt02 = FRDtxtSympt02;
    this.FRDtxtSympt03 = FRDtxtSympt03;
    this.FRDtxtSympt04 = FRDtxtSympt04;
    this.FRDtxtSympt05 = FRDtxtSympt05;
    this.FRDum = FRDum;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params while leaving
    // attachment to the next step.
    View root = inflater.inflate(R.layout.fragment_result_detail, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Reusing bind means inflated views and views supplied from elsewhere go through the same 28
    // checks.
    return bind(root);
  }

  @NonNull
  public static FragmentResultDetailBinding bind(@NonNull View rootView) {
    // Declared outside the block so that the id of the failed lookup survives the break.
    int id;
    // Each null lookup breaks here and skips the return. For example, if FRDimgSympt02 is missing,
    // the ten earlier lookups succeed, id becomes R.id.FRDimgSympt02, and the message names it. If
    // FRDum were also missing it would not be reported, because lookups stop at the first failure.
    missingId: {
      id = R.id.FRDcircleDisplay;
      // findChildViewById returns a type inferred from the variable. If the view with this id is
      // not a CircleDisplay, the assignment throws ClassCastException instead of yielding null.
      CircleDisplay FRDcircleDisplay = ViewBindings.findChildViewById(rootView, id);
      if (FRDcircleDisplay == null) {
        break missingId;
      }

      // These six container lookups run in numeric order, so the lowest missing index is the one
      // reported.
      id = R.id.FRDcontainerSympt00;
      ImageView FRDcontainerSympt00 = ViewBindings.findChildViewById(rootView, id);
      if (FRDcontainerSympt00 == null) {
        break missingId;
      }

      id = R.id.FRDcontainerSympt01;
      ImageView FRDcontainerSympt01 = ViewBindings.findChildViewById(rootView, id);
      if (FRDcontainerSympt01 == null) {
        break missingId;
      }

      id = R.id.FRDcontainerSympt02;
      ImageView FRDcontainerSympt02 = ViewBindings.findChildViewById(rootView, id);
      if (FRDcontainerSympt02 == null) {
        break missingId;
      }

      id = R.id.FRDcontainerSympt03;
      ImageView FRDcontainerSympt03 = ViewBindings.findChildViewById(rootView, id);
      if (FRDcontainerSympt03 == null) {
        break missingId;
      }

      id = R.id.FRDcontainerSympt04;
      ImageView FRDcontainerSympt04 = ViewBindings.findChildViewById(rootView, id);
      if (FRDcontainerSympt04 == null) {
        break missingId;
      }

      id = R.id.FRDcontainerSympt05;
      ImageView FRDcontainerSympt05 = ViewBindings.findChildViewById(rootView, id);
      if (FRDcontainerSympt05 == null) {
        break missingId;
      }

      id = R.id.FRDicon;
      ImageView FRDicon = ViewBindings.findChildViewById(rootView, id);
      if (FRDicon == null) {
        break missingId;
      }

      // The image group is checked only after FRDicon, keeping the lookup order aligned with the
      // field order.
      id = R.id.FRDimgSympt00;
      ImageView FRDimgSympt00 = ViewBindings.findChildViewById(rootView, id);
      if (FRDimgSympt00 == null) {
        break missingId;
      }

      id = R.id.FRDimgSympt01;
      ImageView FRDimgSympt01 = ViewBindings.findChildViewById(rootView, id);
      if (FRDimgSympt01 == null) {
        break missingId;
      }

      id = R.id.FRDimgSympt02;
      ImageView FRDimgSympt02 = ViewBindings.findChildViewById(rootView, id);
      if (FRDimgSympt02 == null) {
        break missingId;
      }

      id = R.id.FRDimgSympt03;
      ImageView FRDimgSympt03 = ViewBindings.findChildViewById(rootView, id);
      if (FRDimgSympt03 == null) {
        break missingId;
      }

      id = R.id.FRDimgSympt04;
      ImageView FRDimgSympt04 = ViewBindings.findChildViewById(rootView, id);
      if (FRDimgSympt04 == null) {
        break missingId;
      }

      id = R.id.FRDimgSympt05;
      ImageView FRDimgSympt05 = ViewBindings.findChildViewById(rootView, id);
      if (FRDimgSympt05 == null) {
        break missingId;
      }

      // The view with this id must be an EditText or a subclass of it, or the assignment fails
      // with ClassCastException.
      id = R.id.FRDnote;
      EditText FRDnote = ViewBindings.findChildViewById(rootView, id);
      if (FRDnote == null) {
        break missingId;
      }

      id = R.id.FRDnoteContainer;
      ImageView FRDnoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (FRDnoteContainer == null) {
        break missingId;
      }

      id = R.id.FRDresult;
      TextView FRDresult = ViewBindings.findChildViewById(rootView, id);
      if (FRDresult == null) {
        break missingId;
      }

      id = R.id.FRDresultFev1;
      TextView FRDresultFev1 = ViewBindings.findChildViewById(rootView, id);
      if (FRDresultFev1 == null) {
        break missingId;
      }

      id = R.id.FRDtext;
      TextView FRDtext = ViewBindings.findChildViewById(rootView, id);
      if (FRDtext == null) {
        break missingId;
      }

      id = R.id.FRDtext2;
      TextView FRDtext2 = ViewBindings.findChildViewById(rootView, id);
      if (FRDtext2 == null) {
        break missingId;
      }

      id = R.id.FRDtxtNote;
      TextView FRDtxtNote = ViewBindings.findChildViewById(rootView, id);
      if (FRDtxtNote == null) {
        break missingId;
      }

      // The text group comes after FRDtxtNote. A missing FRDtxtSympt id is reported only if every
      // earlier view was found.
      id = R.id.FRDtxtSympt00;
      TextView FRDtxtSympt00 = ViewBindings.findChildViewById(rootView, id);
      if (FRDtxtSympt00 == null) {
        break missingId;
      }

      id = R.id.FRDtxtSympt01;
      TextView FRDtxtSympt01 = ViewBindings.findChildViewById(rootView, id);
      if (FRDtxtSympt01 == null) {
        break missingId;
      }

      id = R.id.FRDtxtSympt02;
      TextView FRDtxtSympt02 = ViewBindings.findChildViewById(rootView, id);
      if (FRDtxtSympt02 == null) {
        break missingId;
      }

      id = R.id.FRDtxtSympt03;
      TextView FRDtxtSympt03 = ViewBindings.findChildViewById(rootView, id);
      if (FRDtxtSympt03 == null) {
        break missingId;
      }

      id = R.id.FRDtxtSympt04;
      TextView FRDtxtSympt04 = ViewBindings.findChildViewById(rootView, id);
      if (FRDtxtSympt04 == null) {
        break missingId;
      }

      id = R.id.FRDtxtSympt05;
      TextView FRDtxtSympt05 = ViewBindings.findChildViewById(rootView, id);
      if (FRDtxtSympt05 == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all 28 children were found.
      id = R.id.FRDum;
      TextView FRDum = ViewBindings.findChildViewById(rootView, id);
      if (FRDum == null) {
        break missingId;
      }

      // The root cast happens only after every child is found. A wrong root type with all ids
      // present gives ClassCastException, not the missing-view message.
      return new FragmentResultDetailBinding((RelativeLayout) rootView, FRDcircleDisplay,
          FRDcontainerSympt00, FRDcontainerSympt01, FRDcontainerSympt02, FRDcontainerSympt03,
          FRDcontainerSympt04, FRDcontainerSympt05, FRDicon, FRDimgSympt00, FRDimgSympt01,
          FRDimgSympt02, FRDimgSympt03, FRDimgSympt04, FRDimgSympt05, FRDnote, FRDnoteContainer,
          FRDresult, FRDresultFev1, FRDtext, FRDtext2, FRDtxtNote, FRDtxtSympt00, FRDtxtSympt01,
          FRDtxtSympt02, FRDtxtSympt03, FRDtxtSympt04, FRDtxtSympt05, FRDum);
    }
    // Reached only through a break. id holds the first lookup that returned null, and
    // getResourceName renders it as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException whose message carries the resolved resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
