/*
 * Holds the fragment_result layout's FrameLayout root and its single required ListView child. Both
 * inflate variants end in bind, which fails at once if the ListView id is absent from the tree.
 */
package com.zalsaren.smartone.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsaren.smartone.smartone.R;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field shares its type's simple name. Java tells them apart by context: in a declaration
   * the name is the type, and in an expression it is the variable.
   */
  @NonNull
  public final ListView ListView;

  private FragmentResultBinding(@NonNull FrameLayout rootView, @NonNull ListView ListView) {
    this.rootView = rootView;
    this.ListView = ListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block. The null check throws directly, building its
    // message from R.id.ListView.
    ListView ListView = ViewBindings.findChildViewById(rootView, R.id.ListView);
    if (ListView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.ListView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new FragmentResultBinding((FrameLayout) rootView, ListView);
  }
}
