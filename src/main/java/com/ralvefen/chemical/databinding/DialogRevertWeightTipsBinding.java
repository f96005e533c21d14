/*
 * Exposes the views of the dialog_revert_weight_tips layout as public fields: cancel and confirm
 * text buttons, a guideline, and four text views for title, tips and two values. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves all seven children by ID in a
 * fixed order and throws on the first one that is absent, and it can also be called on a view
 * inflated elsewhere. The layout root must be a ConstraintLayout, since bind casts it without a
 * check.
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

public final class DialogRevertWeightTipsBinding implements ViewBinding {
  /**
   * The view every field was searched from; getRoot returns it so callers can attach it where they
   * need it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView illegalTips;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView useValue;

  @NonNull
  public final TextView weightValue;

  private DialogRevertWeightTipsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull Guideline guideline, @NonNull TextView illegalTips,
      @NonNull TextView title, @NonNull TextView useValue, @NonNull TextView weightValue) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.guideline = guideline;
    this.illegalTips = illegalTips;
    this.title = title;
    this.useValue = useValue;
    this.weightValue = weightValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRevertWeightTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRevertWeightTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so inflate returns the layout's own root; attaching is done by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_revert_weight_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRevertWeightTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so when a check breaks out, id still holds the failed
    // ID; with cancel and confirm present but no guideline, the message names the guideline
    // resource.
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

      id = R.id.illegalTips;
      TextView illegalTips = rootView.findViewById(id);
      if (illegalTips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.useValue;
      TextView useValue = rootView.findViewById(id);
      if (useValue == null) {
        break missingId;
      }

      id = R.id.weightValue;
      TextView weightValue = rootView.findViewById(id);
      if (weightValue == null) {
        break missingId;
      }

      return new DialogRevertWeightTipsBinding((ConstraintLayout) rootView, cancel, confirm,
          guideline, illegalTips, title, useValue, weightValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
