/*
 * Binds the activity_input_store_completed layout to typed fields. inflate loads the layout and
 * hands its root to bind, which requires four views in a fixed order and throws with the name of
 * the first one it cannot find. The root must be a ConstraintLayout, since bind casts it to that
 * type.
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

public final class ActivityInputStoreCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ViewStub itself, not what the stub later inflates. Once inflated, a stub removes
   * itself from the hierarchy, so the inflated layout must be reached through the view that the
   * stub's inflate call returns.
   */
  @NonNull
  public final ViewStub content;

  @NonNull
  public final TextView continueInput;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TitleBar titleBar;

  private ActivityInputStoreCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub content, @NonNull TextView continueInput, @NonNull TextView moduleName,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.continueInput = continueInput;
    this.moduleName = moduleName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputStoreCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputStoreCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToRoot stays false so the returned view is this layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_input_store_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputStoreCompletedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The stub is looked up here, so bind must run before the stub is inflated. After inflation
      // no ViewStub remains under R.id.content, and binding fails.
      id = R.id.content;
      ViewStub content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continueInput;
      TextView continueInput = rootView.findViewById(id);
      if (continueInput == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityInputStoreCompletedBinding((ConstraintLayout) rootView, content,
          continueInput, moduleName, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
