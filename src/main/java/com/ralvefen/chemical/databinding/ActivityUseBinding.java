/*
 * Wraps the views of the activity_use layout in one object of typed final fields, including a
 * ViewStub that is held as the stub and not as what it inflates. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up each required child by ID in a fixed order,
 * then builds the instance or throws naming the first missing ID. getRoot returns that root as a
 * ConstraintLayout.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivityUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewStub content;

  @NonNull
  public final TextView continueUse;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final ImageView printImage;

  @NonNull
  public final LinearLayout printTag;

  @NonNull
  public final TextView printText;

  @NonNull
  public final TextView save;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Five parameters are TextView. An argument order that swaps, for example, save and continueUse
   * still compiles but gives each field the other's view.
   */
  private ActivityUseBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub content,
      @NonNull TextView continueUse, @NonNull TextView moduleName, @NonNull ImageView printImage,
      @NonNull LinearLayout printTag, @NonNull TextView printText, @NonNull TextView save,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.continueUse = continueUse;
    this.moduleName = moduleName;
    this.printImage = printImage;
    this.printTag = printTag;
    this.printText = printText;
    this.save = save;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; a non-null parent only supplies its layout
    // params. Attaching is left to addView, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    missingId: {
      id = R.id.content;
      // A stub can only be found while it is still in the tree, so bind must run before content is
      // inflated. On a hierarchy where the stub has already been replaced, this lookup returns
      // null and bind throws naming content.
      ViewStub content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continueUse;
      TextView continueUse = rootView.findViewById(id);
      if (continueUse == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.printImage;
      ImageView printImage = rootView.findViewById(id);
      if (printImage == null) {
        break missingId;
      }

      id = R.id.printTag;
      LinearLayout printTag = rootView.findViewById(id);
      if (printTag == null) {
        break missingId;
      }

      id = R.id.printText;
      TextView printText = rootView.findViewById(id);
      if (printText == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if every
      // lookup above succeeded.
      return new ActivityUseBinding((ConstraintLayout) rootView, content, continueUse, moduleName,
          printImage, printTag, printText, save, titleBar);
    }
    // For a missing printTag, the message reads Missing required view with ID: followed by the
    // package and id/printTag, as getResourceName formats it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
