/*
 * Binds the sixteen views of the activity_chemical_unlock layout to typed final fields. The
 * inflate overloads create the layout and pass its root to bind, which resolves each required id
 * in turn and builds the instance through the private constructor only when all fifteen child
 * lookups succeed. A caller that already has the inflated root can call bind directly. The first
 * id that cannot be found aborts binding with a NullPointerException carrying that id's resource
 * name, so every public field of a returned instance is non-null.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivityChemicalUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cabinetImg;

  @NonNull
  public final TextView cabinetName;

  @NonNull
  public final TextView casNum;

  @NonNull
  public final TextView chemicalName;

  @NonNull
  public final TextView chemicalNum;

  @NonNull
  public final TextView classifyName;

  /**
   * A layout-only Guideline, bound like the others, so its absence also fails binding.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Typed as plain View, so whatever view carries this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View left;

  @NonNull
  public final TextView lock;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView suttleWeight;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Container typed as LinearLayout; the lookup's generic return is cast to this type, so a view
   * of another class with this id would fail with a ClassCastException.
   */
  @NonNull
  public final LinearLayout unlockSuccess;

  @NonNull
  public final TextView weightValue;

  /**
   * The parameter order must match the argument order in bind, since many arguments share the
   * TextView type and a swap would still compile.
   */
  private ActivityChemicalUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cabinetImg, @NonNull TextView cabinetName, @NonNull TextView casNum,
      @NonNull TextView chemicalName, @NonNull TextView chemicalNum, @NonNull TextView classifyName,
      @NonNull Guideline guideline, @NonNull View left, @NonNull TextView lock,
      @NonNull TextView moduleName, @NonNull TextView suttleWeight, @NonNull TextView tips,
      @NonNull TitleBar titleBar, @NonNull LinearLayout unlockSuccess,
      @NonNull TextView weightValue) {
    this.rootView = rootView;
    this.cabinetImg = cabinetImg;
    this.cabinetName = cabinetName;
    this.casNum = casNum;
    this.chemicalName = chemicalName;
    this.chemicalNum = chemicalNum;
    this.classifyName = classifyName;
    this.guideline = guideline;
    this.left = left;
    this.lock = lock;
    this.moduleName = moduleName;
    this.suttleWeight = suttleWeight;
    this.tips = tips;
    this.titleBar = titleBar;
    this.unlockSuccess = unlockSuccess;
    this.weightValue = weightValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChemicalUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and then added by hand, so attachToParent true with a null
   * parent fails at addView.
   */
  @NonNull
  public static ActivityChemicalUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chemical_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChemicalUnlockBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null result breaks out, so later views are never
    // searched once one is missing.
    missingId: {
      id = R.id.cabinetImg;
      ImageView cabinetImg = rootView.findViewById(id);
      if (cabinetImg == null) {
        break missingId;
      }

      id = R.id.cabinetName;
      TextView cabinetName = rootView.findViewById(id);
      if (cabinetName == null) {
        break missingId;
      }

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

      id = R.id.classifyName;
      TextView classifyName = rootView.findViewById(id);
      if (classifyName == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.left;
      View left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.lock;
      TextView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.suttleWeight;
      TextView suttleWeight = rootView.findViewById(id);
      if (suttleWeight == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.unlockSuccess;
      LinearLayout unlockSuccess = rootView.findViewById(id);
      if (unlockSuccess == null) {
        break missingId;
      }

      id = R.id.weightValue;
      TextView weightValue = rootView.findViewById(id);
      if (weightValue == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout for this cast to succeed.
      return new ActivityChemicalUnlockBinding((ConstraintLayout) rootView, cabinetImg, cabinetName,
          casNum, chemicalName, chemicalNum, classifyName, guideline, left, lock, moduleName,
          suttleWeight, tips, titleBar, unlockSuccess, weightValue);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example package:id/unlockSuccess when that container is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
