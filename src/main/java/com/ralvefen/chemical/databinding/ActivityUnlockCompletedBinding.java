/*
 * Wraps the views of the activity_unlock_completed layout in one object, so callers reach them
 * through typed final fields instead of making their own findViewById calls. Both inflate
 * overloads inflate that layout and pass its root to bind. bind looks up each required child by ID
 * in a fixed order and either builds the instance or throws, naming the first ID it could not
 * find. getRoot returns the root that bind cast to ConstraintLayout.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivityUnlockCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cabinetImg;

  @NonNull
  public final TextView lock;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout unlockSuccess;

  /**
   * Private, so bind is the only way to get an instance. lock, moduleName and tips share the
   * TextView type, so a call that swaps them still compiles but wires the wrong views.
   */
  private ActivityUnlockCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cabinetImg, @NonNull TextView lock, @NonNull TextView moduleName,
      @NonNull TextView tips, @NonNull TitleBar titleBar, @NonNull LinearLayout unlockSuccess) {
    this.rootView = rootView;
    this.cabinetImg = cabinetImg;
    this.lock = lock;
    this.moduleName = moduleName;
    this.tips = tips;
    this.titleBar = titleBar;
    this.unlockSuccess = unlockSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. A non-null parent is still used to
    // build the root's layout params, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_unlock_completed, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockCompletedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    // The lookups run in the order written, and that order decides which ID is reported. If both
    // lock and tips are absent, only lock is named.
    missingId: {
      id = R.id.cabinetImg;
      ImageView cabinetImg = rootView.findViewById(id);
      if (cabinetImg == null) {
        break missingId;
      }

      id = R.id.lock;
      TextView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.unlockSuccess;
      LinearLayout unlockSuccess = rootView.findViewById(id);
      if (unlockSuccess == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a ConstraintLayout, even when
      // it holds all six IDs.
      return new ActivityUnlockCompletedBinding((ConstraintLayout) rootView, cabinetImg, lock,
          moduleName, tips, titleBar, unlockSuccess);
    }
    // getResourceName gives a package:id/entry string. So a layout without lock ends with the
    // message Missing required view with ID: followed by the package and id/lock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
