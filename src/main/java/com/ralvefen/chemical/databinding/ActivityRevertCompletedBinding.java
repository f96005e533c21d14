/*
 * Wraps the views of the activity_revert_completed layout in typed final fields, so callers skip
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * requires all four child views under that root and throws before any object exists if one is
 * absent.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivityRevertCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ViewStub removes itself from the hierarchy once it is inflated, so this view is found only
   * when bind runs on a tree whose stub has not yet been inflated.
   */
  @NonNull
  public final ViewStub content;

  @NonNull
  public final TextView continueRevert;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TitleBar titleBar;

  private ActivityRevertCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub content, @NonNull TextView continueRevert, @NonNull TextView moduleName,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.continueRevert = continueRevert;
    this.moduleName = moduleName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRevertCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRevertCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater only uses parent to build the root's layout params.
    // Attaching happens in the next lines, where a null parent with attachToParent true throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_revert_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRevertCompletedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.content;
      ViewStub content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.continueRevert;
      TextView continueRevert = rootView.findViewById(R.id.continueRevert);
      if (continueRevert == null) {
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

      return new ActivityRevertCompletedBinding((ConstraintLayout) rootView, content,
          continueRevert, moduleName, titleBar);
    }
    // id still holds the lookup that broke out. For example, with moduleName absent, id is
    // R.id.moduleName and the message ends in its full name in package:id/moduleName form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
