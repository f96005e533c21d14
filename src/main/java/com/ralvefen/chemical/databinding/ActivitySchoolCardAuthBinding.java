/*
 * Holds typed references to the views of the activity_school_card_auth layout: two PersonAuthView
 * widgets, a title bar, a Guideline and four text views. inflate creates the tree and passes its
 * root to bind. bind looks each of the eight views up in a fixed order and builds the binding only
 * when every lookup succeeds; otherwise it throws before any object exists. Callers read the
 * public final fields and attach the root through getRoot.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.PersonAuthView;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivitySchoolCardAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authTips;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final PersonAuthView firstPerson;

  /**
   * A Guideline is a ConstraintLayout helper that is not drawn, but it carries an id in the
   * layout, so bind still requires it and fails if the layout drops it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView reset;

  @NonNull
  public final PersonAuthView secondPerson;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so bind is the only path to an instance, and every field is known to be non-null once
   * the object exists.
   */
  private ActivitySchoolCardAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authTips, @NonNull TextView cancel, @NonNull PersonAuthView firstPerson,
      @NonNull Guideline guideline, @NonNull TextView moduleName, @NonNull TextView reset,
      @NonNull PersonAuthView secondPerson, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.authTips = authTips;
    this.cancel = cancel;
    this.firstPerson = firstPerson;
    this.guideline = guideline;
    this.moduleName = moduleName;
    this.reset = reset;
    this.secondPerson = secondPerson;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchoolCardAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchoolCardAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build the root's layout params.
    // Attaching is done by addView below, which throws NullPointerException when attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.activity_school_card_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchoolCardAuthBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.authTips;
      TextView authTips = rootView.findViewById(R.id.authTips);
      if (authTips == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.firstPerson;
      // findViewById infers its return type from this variable. A view with this id that is not a
      // PersonAuthView therefore throws ClassCastException here instead of reaching the
      // missing-view path.
      PersonAuthView firstPerson = rootView.findViewById(R.id.firstPerson);
      if (firstPerson == null) {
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

      id = R.id.reset;
      TextView reset = rootView.findViewById(R.id.reset);
      if (reset == null) {
        break missingId;
      }

      id = R.id.secondPerson;
      PersonAuthView secondPerson = rootView.findViewById(R.id.secondPerson);
      if (secondPerson == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySchoolCardAuthBinding((ConstraintLayout) rootView, authTips, cancel,
          firstPerson, guideline, moduleName, reset, secondPerson, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
