/*
 * Gives typed access to the five views of the activity_select_tag_type layout: two image views, a
 * Guideline, a text view and a title bar. inflate builds the tree and calls bind. bind requires
 * every view under the given root and throws at the first one that is missing, so a binding that
 * exists always carries all five.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivitySelectTagTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView airBottleLabel;

  @NonNull
  public final ImageView chemicalLabel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySelectTagTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView airBottleLabel, @NonNull ImageView chemicalLabel,
      @NonNull Guideline guideline, @NonNull TextView moduleName, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.airBottleLabel = airBottleLabel;
    this.chemicalLabel = chemicalLabel;
    this.guideline = guideline;
    this.moduleName = moduleName;
    this.titleBar = titleBar;
  }

  /**
   * Typed as ConstraintLayout rather than View, matching the cast in bind, so callers can use
   * ConstraintLayout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTagTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTagTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The root is added by addView
    // below, so the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_select_tag_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTagTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: with chemicalLabel absent, airBottleLabel is found and id becomes
    // R.id.chemicalLabel. The break then skips the guideline, moduleName and titleBar lookups, and
    // the throw below reports chemicalLabel.
    missingId: {
      id = R.id.airBottleLabel;
      ImageView airBottleLabel = rootView.findViewById(R.id.airBottleLabel);
      if (airBottleLabel == null) {
        break missingId;
      }

      id = R.id.chemicalLabel;
      ImageView chemicalLabel = rootView.findViewById(R.id.chemicalLabel);
      if (chemicalLabel == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(R.id.moduleName);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySelectTagTypeBinding((ConstraintLayout) rootView, airBottleLabel,
          chemicalLabel, guideline, moduleName, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
