/*
 * Binds the activity_output_store layout. bind resolves seven ids, including a ViewStub and a
 * Guideline, and stores them together with the ConstraintLayout root; if any id is missing, it
 * throws an exception naming the first one. The inflate overloads inflate the layout and defer to
 * bind.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

@SuppressWarnings("unused")
public final class ActivityOutputStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceOutput;

  /**
   * Holds the ViewStub itself, not whatever it inflates. ViewStub.inflate takes the stub out of
   * the tree, so bind must run while the stub is still in place, and afterwards this field points
   * at the detached stub.
   */
  @NonNull
  public final ViewStub content;

  @NonNull
  public final TextView continueOutput;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView nullifyOutput;

  /**
   * A Guideline only positions other views and draws nothing, yet bind still requires it.
   */
  @NonNull
  public final Guideline outerGuideline;

  @NonNull
  public final TitleBar titleBar;

  private ActivityOutputStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balanceOutput, @NonNull ViewStub content, @NonNull TextView continueOutput,
      @NonNull TextView moduleName, @NonNull TextView nullifyOutput,
      @NonNull Guideline outerGuideline, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.balanceOutput = balanceOutput;
    this.content = content;
    this.continueOutput = continueOutput;
    this.moduleName = moduleName;
    this.nullifyOutput = nullifyOutput;
    this.outerGuideline = outerGuideline;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutputStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutputStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root. parent, when given, only
    // supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.activity_output_store, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutputStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.balanceOutput;
      TextView balanceOutput = rootView.findViewById(id);
      if (balanceOutput == null) {
        break missingId;
      }

      id = R.id.content;
      ViewStub content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continueOutput;
      TextView continueOutput = rootView.findViewById(id);
      if (continueOutput == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.nullifyOutput;
      TextView nullifyOutput = rootView.findViewById(id);
      if (nullifyOutput == null) {
        break missingId;
      }

      id = R.id.outerGuideline;
      Guideline outerGuideline = rootView.findViewById(id);
      if (outerGuideline == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires rootView to be the
      // layout's ConstraintLayout.
      return new ActivityOutputStoreBinding((ConstraintLayout) rootView, balanceOutput, content,
          continueOutput, moduleName, nullifyOutput, outerGuideline, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the first absent id in the order above, starting with balanceOutput.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
