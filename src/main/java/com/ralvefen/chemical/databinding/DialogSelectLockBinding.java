/*
 * Holds the views of the dialog_select_lock layout in public fields: a TagFlowLayout, cancel and
 * confirm text buttons, a guideline and a title. The inflate overloads create the tree and
 * delegate to bind, which resolves each child by ID and throws on the first absent one. Field
 * names and lookup order are the same as in the select-cabinet binding, so the two differ only in
 * the layout resource.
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
import com.ralvefen.chemical.ui.widget.flowlayout.TagFlowLayout;

public final class DialogSelectLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagFlowLayout cabinetFlow;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final Guideline outerGuideline;

  @NonNull
  public final TextView title;

  private DialogSelectLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagFlowLayout cabinetFlow, @NonNull TextView cancel, @NonNull TextView confirm,
      @NonNull Guideline outerGuideline, @NonNull TextView title) {
    this.rootView = rootView;
    this.cabinetFlow = cabinetFlow;
    this.cancel = cancel;
    this.confirm = confirm;
    this.outerGuideline = outerGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectLockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller gets a detached tree and must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed check jump straight to the error path with id still set
    // to the ID that failed, for example outerGuideline if the three views before it were found.
    missingId: {
      id = R.id.cabinetFlow;
      TagFlowLayout cabinetFlow = rootView.findViewById(id);
      if (cabinetFlow == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.outerGuideline;
      Guideline outerGuideline = rootView.findViewById(id);
      if (outerGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogSelectLockBinding((ConstraintLayout) rootView, cabinetFlow, cancel, confirm,
          outerGuideline, title);
    }
    // getResourceName turns the numeric ID into its resource name, so the message reads as a
    // layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
