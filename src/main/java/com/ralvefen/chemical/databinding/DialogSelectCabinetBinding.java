/*
 * Binds the views of the dialog_select_cabinet layout to fields: a TagFlowLayout, cancel and
 * confirm text buttons, a guideline and a title. Both inflate overloads build the view tree and
 * pass it to bind, which finds the five children by ID and throws naming the first one that is
 * missing. Its field names and ID order match the select-lock binding; only the inflated layout
 * differs.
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

public final class DialogSelectCabinetBinding implements ViewBinding {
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

  private DialogSelectCabinetBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogSelectCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attach is false; the root is
    // added by hand when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_select_cabinet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCabinetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each writes id first; a layout lacking both cancel and title
    // reports cancel, because that check comes first.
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

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after every
      // child was found.
      return new DialogSelectCabinetBinding((ConstraintLayout) rootView, cabinetFlow, cancel,
          confirm, outerGuideline, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
