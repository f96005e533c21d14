/*
 * Binds the views of the dialog_simple_tow_lines layout to fields: cancel and confirm text
 * buttons, a guideline, two separate message lines and a title. Both inflate overloads build the
 * view tree and pass it to bind, which resolves the six children by ID in field order and throws
 * naming the first missing one. The root must be a ConstraintLayout, which bind casts unchecked.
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

public final class DialogSimpleTowLinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final Guideline guideline;

  /**
   * First of two message text views; bind requires both, so a layout lacking messageLine2 fails
   * even when messageLine1 is present.
   */
  @NonNull
  public final TextView messageLine1;

  @NonNull
  public final TextView messageLine2;

  @NonNull
  public final TextView title;

  private DialogSimpleTowLinesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull Guideline guideline, @NonNull TextView messageLine1,
      @NonNull TextView messageLine2, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.guideline = guideline;
    this.messageLine1 = messageLine1;
    this.messageLine2 = messageLine2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleTowLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleTowLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated view, not the parent, is returned; the manual addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_simple_tow_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleTowLinesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search and left untouched on break, so the error path reads it; if
    // cancel, confirm and guideline exist but messageLine1 does not, the message names
    // messageLine1.
    missingId: {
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

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.messageLine1;
      TextView messageLine1 = rootView.findViewById(id);
      if (messageLine1 == null) {
        break missingId;
      }

      id = R.id.messageLine2;
      TextView messageLine2 = rootView.findViewById(id);
      if (messageLine2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogSimpleTowLinesBinding((ConstraintLayout) rootView, cancel, confirm, guideline,
          messageLine1, messageLine2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
