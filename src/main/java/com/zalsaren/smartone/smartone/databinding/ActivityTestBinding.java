/*
 * Ties the activity_test layout, whose root is a RelativeLayout, to eighteen typed children: five
 * TextViews, twelve ImageViews and one CircleDisplay. Both inflate overloads end in bind, and bind
 * can also wrap a view tree that already exists. bind looks the children up one at a time in a
 * fixed order and stops at the first miss. If all eighteen are found, it builds the binding with
 * the root cast to RelativeLayout. Otherwise it throws an exception naming the id that failed.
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

import com.zalsaren.smartone.smartone.CircleDisplay;
import com.zalsaren.smartone.smartone.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TESTtxtInfoUM;

  @NonNull
  public final ImageView ballBlue;

  @NonNull
  public final ImageView ballGreen;

  /**
   * Typed as the app's own CircleDisplay class, so the view with id circleDisplay must be that
   * class or a subclass of it.
   */
  @NonNull
  public final CircleDisplay circleDisplay;

  @NonNull
  public final ImageView containerLeft;

  @NonNull
  public final ImageView containerRight;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgAcquaCurrent;

  @NonNull
  public final ImageView imgAcquaPredicted;

  @NonNull
  public final ImageView imgBubble;

  @NonNull
  public final ImageView imgBubbleCurrent;

  @NonNull
  public final ImageView imgPallino1;

  @NonNull
  public final ImageView imgPallino2;

  @NonNull
  public final ImageView imgPallino3;

  @NonNull
  public final TextView target;

  @NonNull
  public final TextView testQualityMessage;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView your;

  /**
   * Takes the root and then all eighteen children in the same order bind looks them up. It is
   * private, so every instance has passed bind's null checks.
   */
  private ActivityTestBinding(@NonNull RelativeLayout rootView, @NonNull TextView TESTtxtInfoUM,
      @NonNull ImageView ballBlue, @NonNull ImageView ballGreen,
      @NonNull CircleDisplay circleDisplay, @NonNull ImageView containerLeft,
      @NonNull ImageView containerRight, @NonNull ImageView imageView,
      @NonNull ImageView imgAcquaCurrent, @NonNull ImageView imgAcquaPredicted,
      @NonNull ImageView imgBubble, @NonNull ImageView imgBubbleCurrent,
      @NonNull ImageView imgPallino1, @NonNull ImageView imgPallino2,
      @NonNull ImageView imgPallino3, @NonNull TextView target,
      @NonNull TextView testQualityMessage, @NonNull TextView txtInfo, @NonNull TextView your) {
    this.rootView = rootView;
    this.TESTtxtInfoUM = TESTtxtInfoUM;
    this.ballBlue = ballBlue;
    this.ballGreen = ballGreen;
    this.circleDisplay = circleDisplay;
    this.containerLeft = containerLeft;
    this.containerRight = containerRight;
    this.imageView = imageView;
    this.imgAcquaCurrent = imgAcquaCurrent;
    this.imgAcquaPredicted = imgAcquaPredicted;
    this.imgBubble = imgBubble;
    this.imgBubbleCurrent = imgBubbleCurrent;
    this.imgPallino1 = imgPallino1;
    this.imgPallino2 = imgPallino2;
    this.imgPallino3 = imgPallino3;
    this.target = target;
    this.testQualityMessage = testQualityMessage;
    this.txtInfo = txtInfo;
    this.your = your;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent only supplies layout parameters. The
    // addView below attaches the root, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    missingId: {
      // The lookups run top to bottom and stop at the first null. When several ids are absent,
      // only the earliest in this order is reported. For example, if both ballGreen and your are
      // missing, the exception names ballGreen.
      id = R.id.TESTtxtInfoUM;
      TextView TESTtxtInfoUM = ViewBindings.findChildViewById(rootView, id);
      if (TESTtxtInfoUM == null) {
        break missingId;
      }

      id = R.id.ballBlue;
      ImageView ballBlue = ViewBindings.findChildViewById(rootView, id);
      if (ballBlue == null) {
        break missingId;
      }

      id = R.id.ballGreen;
      ImageView ballGreen = ViewBindings.findChildViewById(rootView, id);
      if (ballGreen == null) {
        break missingId;
      }

      id = R.id.circleDisplay;
      // The found view is cast to the type it is assigned to. If the view with this id is not a
      // CircleDisplay, this line throws ClassCastException instead of reporting a missing view.
      CircleDisplay circleDisplay = ViewBindings.findChildViewById(rootView, id);
      if (circleDisplay == null) {
        break missingId;
      }

      id = R.id.containerLeft;
      ImageView containerLeft = ViewBindings.findChildViewById(rootView, id);
      if (containerLeft == null) {
        break missingId;
      }

      id = R.id.containerRight;
      ImageView containerRight = ViewBindings.findChildViewById(rootView, id);
      if (containerRight == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgAcquaCurrent;
      ImageView imgAcquaCurrent = ViewBindings.findChildViewById(rootView, id);
      if (imgAcquaCurrent == null) {
        break missingId;
      }

      id = R.id.imgAcquaPredicted;
      ImageView imgAcquaPredicted = ViewBindings.findChildViewById(rootView, id);
      if (imgAcquaPredicted == null) {
        break missingId;
      }

      id = R.id.imgBubble;
      ImageView imgBubble = ViewBindings.findChildViewById(rootView, id);
      if (imgBubble == null) {
        break missingId;
      }

      id = R.id.imgBubbleCurrent;
      ImageView imgBubbleCurrent = ViewBindings.findChildViewById(rootView, id);
      if (imgBubbleCurrent == null) {
        break missingId;
      }

      id = R.id.imgPallino1;
      ImageView imgPallino1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPallino1 == null) {
        break missingId;
      }

      id = R.id.imgPallino2;
      ImageView imgPallino2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPallino2 == null) {
        break missingId;
      }

      id = R.id.imgPallino3;
      ImageView imgPallino3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPallino3 == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.testQualityMessage;
      TextView testQualityMessage = ViewBindings.findChildViewById(rootView, id);
      if (testQualityMessage == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.your;
      TextView your = ViewBindings.findChildViewById(rootView, id);
      if (your == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eighteen lookups succeed. A root of
      // another type throws ClassCastException at this point.
      return new ActivityTestBinding((RelativeLayout) rootView, TESTtxtInfoUM, ballBlue, ballGreen,
          circleDisplay, containerLeft, containerRight, imageView, imgAcquaCurrent,
          imgAcquaPredicted, imgBubble, imgBubbleCurrent, imgPallino1, imgPallino2, imgPallino3,
          target, testQualityMessage, txtInfo, your);
    }
    // Each lookup sets id just before it runs, so here id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
