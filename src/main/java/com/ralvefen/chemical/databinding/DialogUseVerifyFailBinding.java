/*
 * Inflates the dialog_use_verify_fail layout, or wraps a view that is already inflated, and
 * exposes its ten child views as final fields so callers need no lookups of their own. Both
 * inflate overloads end in bind, which is the only caller of the private constructor and checks
 * every required view first, so any instance holds only non-null views. The root must be a
 * ConstraintLayout, and getRoot returns that same view for use as the dialog's content.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

public final class DialogUseVerifyFailBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns it without a cast; it is the very view passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view is set once, from a lookup in bind, and is non-null because bind throws
   * before construction when any lookup fails.
   */
  @NonNull
  public final TextView casNum;

  @NonNull
  public final TextView chemicalName;

  @NonNull
  public final TextView chemicalNum;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View middle;

  @NonNull
  public final TextView reopenLock;

  @NonNull
  public final TextView rescan;

  @NonNull
  public final TextView tagCode;

  @NonNull
  public final LinearLayout unlockSuccess;

  /**
   * Private, so instances come only from bind after every argument is checked.
   */
  private DialogUseVerifyFailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView casNum,
      @NonNull TextView chemicalName, @NonNull TextView chemicalNum,
      @NonNull TextView errorMessage, @NonNull Guideline guideline, @NonNull View middle,
      @NonNull TextView reopenLock, @NonNull TextView rescan, @NonNull TextView tagCode,
      @NonNull LinearLayout unlockSuccess) {
    this.rootView = rootView;
    this.casNum = casNum;
    this.chemicalName = chemicalName;
    this.chemicalNum = chemicalNum;
    this.errorMessage = errorMessage;
    this.guideline = guideline;
    this.middle = middle;
    this.reopenLock = reopenLock;
    this.rescan = rescan;
    this.tagCode = tagCode;
    this.unlockSuccess = unlockSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUseVerifyFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUseVerifyFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, but the parent still supplies layout params; addView
    // below does the attaching, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_use_verify_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUseVerifyFailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id is set before each one, so the first missing view breaks
    // out with id still naming it and later views go unchecked. If casNum and chemicalName are
    // found but chemicalNum is not, id stays R.id.chemicalNum.
    missingId: {
      id = R.id.casNum;
      TextView casNum = rootView.findViewById(id);
      if (casNum == null) {
        break missingId;
      }

      id = R.id.chemicalName;
      TextView chemicalName = rootView.findViewById(id);
      if (chemicalName == null) {
        break missingId;
      }

      id = R.id.chemicalNum;
      TextView chemicalNum = rootView.findViewById(id);
      if (chemicalNum == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.middle;
      View middle = rootView.findViewById(id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.reopenLock;
      TextView reopenLock = rootView.findViewById(id);
      if (reopenLock == null) {
        break missingId;
      }

      id = R.id.rescan;
      TextView rescan = rootView.findViewById(id);
      if (rescan == null) {
        break missingId;
      }

      id = R.id.tagCode;
      TextView tagCode = rootView.findViewById(id);
      if (tagCode == null) {
        break missingId;
      }

      id = R.id.unlockSuccess;
      LinearLayout unlockSuccess = rootView.findViewById(id);
      if (unlockSuccess == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogUseVerifyFailBinding((ConstraintLayout) rootView, casNum, chemicalName,
          chemicalNum, errorMessage, guideline, middle, reopenLock, rescan, tagCode, unlockSuccess);
    }
    // Turns the failing id into its package:type/entry resource name, so the message names the
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
