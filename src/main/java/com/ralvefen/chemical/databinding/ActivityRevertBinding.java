/*
 * Binds the activity_revert layout: the inflate overloads inflate it and pass the root to bind.
 * bind resolves each required child id in alphabetical order of id name. It then either hands
 * every view to the private constructor or throws at the first absent one. The fields mix value
 * text views, their matching label text views, cancel, save, a title bar, and ConstraintLayout
 * helpers (a guideline and barriers). bind fails if any of these, helpers included, is missing
 * from the layout. Once built the binding never changes, and getRoot returns the ConstraintLayout
 * that was searched.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivityRevertBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind's cast is the only place the root's type is
   * checked.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Text views come in pairs: a value view such as anotherName has a label view whose resource id
   * adds _label (R.id.anotherName_label) and whose field adds Label, and bind requires both.
   */
  @NonNull
  public final TextView anotherName;

  @NonNull
  public final TextView anotherNameLabel;

  @NonNull
  public final TextView cabinetName;

  @NonNull
  public final TextView cabinetNameLabel;

  /**
   * The binding sets no listeners on cancel or save; it only holds the references.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView casNum;

  @NonNull
  public final TextView casNumLabel;

  @NonNull
  public final TextView chemicalAmount;

  @NonNull
  public final TextView chemicalAmountLabel;

  @NonNull
  public final TextView chemicalName;

  @NonNull
  public final TextView chemicalNameLabel;

  @NonNull
  public final TextView chemicalNum;

  @NonNull
  public final TextView chemicalNumLabel;

  @NonNull
  public final TextView chemicalShape;

  @NonNull
  public final TextView chemicalShapeLabel;

  @NonNull
  public final TextView classifyName;

  @NonNull
  public final TextView classifyNameLabel;

  @NonNull
  public final TextView expirationTime;

  @NonNull
  public final TextView expirationTimeLabel;

  @NonNull
  public final TextView factory;

  @NonNull
  public final TextView factoryLabel;

  /**
   * Guideline and Barrier are ConstraintLayout helper views that position siblings and draw
   * nothing themselves. bind still treats them like any other required id, so removing one from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Resource ids left_barrier1 to left_barrier7 map to leftBarrier1 to leftBarrier7; underscores
   * in an id become camel case in the field name.
   */
  @NonNull
  public final Barrier leftBarrier1;

  @NonNull
  public final Barrier leftBarrier2;

  @NonNull
  public final Barrier leftBarrier3;

  @NonNull
  public final Barrier leftBarrier4;

  @NonNull
  public final Barrier leftBarrier5;

  @NonNull
  public final Barrier leftBarrier6;

  @NonNull
  public final Barrier leftBarrier7;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView msds;

  @NonNull
  public final TextView msdsLabel;

  @NonNull
  public final TextView purity;

  @NonNull
  public final TextView purityLabel;

  /**
   * The right-hand set stops at right_barrier6, so there is no rightBarrier7 field or lookup.
   */
  @NonNull
  public final Barrier rightBarrier1;

  @NonNull
  public final Barrier rightBarrier2;

  @NonNull
  public final Barrier rightBarrier3;

  @NonNull
  public final Barrier rightBarrier4;

  @NonNull
  public final Barrier rightBarrier5;

  @NonNull
  public final Barrier rightBarrier6;

  @NonNull
  public final TextView safeUserName;

  @NonNull
  public final TextView safeUserNameLabel;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView tare;

  @NonNull
  public final TextView tareLabel;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView useSuttle;

  @NonNull
  public final TextView useSuttleLabel;

  /**
   * Private, so instances exist only through bind after every argument was checked. The parameter
   * order must match bind's return; many parameters share the TextView type, so swapping two would
   * still compile but put the wrong view in a field.
   */
  private ActivityRevertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView anotherName,
      @NonNull TextView anotherNameLabel, @NonNull TextView cabinetName,
      @NonNull TextView cabinetNameLabel, @NonNull TextView cancel, @NonNull TextView casNum,
      @NonNull TextView casNumLabel, @NonNull TextView chemicalAmount,
      @NonNull TextView chemicalAmountLabel, @NonNull TextView chemicalName,
      @NonNull TextView chemicalNameLabel, @NonNull TextView chemicalNum,
      @NonNull TextView chemicalNumLabel, @NonNull TextView chemicalShape,
      @NonNull TextView chemicalShapeLabel, @NonNull TextView classifyName,
      @NonNull TextView classifyNameLabel, @NonNull TextView expirationTime,
      @NonNull TextView expirationTimeLabel, @NonNull TextView factory,
      @NonNull TextView factoryLabel, @NonNull Guideline guideline,
      @NonNull Barrier leftBarrier1, @NonNull Barrier leftBarrier2,
      @NonNull Barrier leftBarrier3, @NonNull Barrier leftBarrier4,
      @NonNull Barrier leftBarrier5, @NonNull Barrier leftBarrier6,
      @NonNull Barrier leftBarrier7, @NonNull TextView moduleName, @NonNull TextView msds,
      @NonNull TextView msdsLabel, @NonNull TextView purity, @NonNull TextView purityLabel,
      @NonNull Barrier rightBarrier1, @NonNull Barrier rightBarrier2,
      @NonNull Barrier rightBarrier3, @NonNull Barrier rightBarrier4,
      @NonNull Barrier rightBarrier5, @NonNull Barrier rightBarrier6,
      @NonNull TextView safeUserName, @NonNull TextView safeUserNameLabel, @NonNull TextView save,
      @NonNull TextView tare, @NonNull TextView tareLabel, @NonNull TitleBar titleBar,
      @NonNull TextView useSuttle, @NonNull TextView useSuttleLabel) {
    // Stores references only; no view is read or changed, so building the binding has no visible
    // effect.
    this.rootView = rootView;
    this.anotherName = anotherName;
    this.anotherNameLabel = anotherNameLabel;
    this.cabinetName = cabinetName;
    this.cabinetNameLabel = cabinetNameLabel;
    this.cancel = cancel;
    this.casNum = casNum;
    this.casNumLabel = casNumLabel;
    this.chemicalAmount = chemicalAmount;
    this.chemicalAmountLabel = chemicalAmountLabel;
    this.chemicalName = chemicalName;
    this.chemicalNameLabel = chemicalNameLabel;
    this.chemicalNum = chemicalNum;
    this.chemicalNumLabel = chemicalNumLabel;
    this.chemicalShape = chemicalShape;
    this.chemicalShapeLabel = chemicalShapeLabel;
    this.classifyName = classifyName;
    this.classifyNameLabel = classifyNameLabel;
    this.expirationTime = expirationTime;
    this.expirationTimeLabel = expirationTimeLabel;
    this.factory = factory;
    this.factoryLabel = factoryLabel;
    this.guideline = guideline;
    this.leftBarrier1 = leftBarrier1;
    this.leftBarrier2 = leftBarrier2;
    this.leftBarrier3 = leftBarrier3;
    this.leftBarrier4 = leftBarrier4;
    this.leftBarrier5 = leftBarrier5;
    this.leftBarrier6 = leftBarrier6;
    this.leftBarrier7 = leftBarrier7;
    this.moduleName = moduleName;
    this.msds = msds;
    this.msdsLabel = msdsLabel;
    this.purity = purity;
    this.purityLabel = purityLabel;
    this.rightBarrier1 = rightBarrier1;
    this.rightBarrier2 = rightBarrier2;
    this.rightBarrier3 = rightBarrier3;
    this.rightBarrier4 = rightBarrier4;
    this.rightBarrier5 = rightBarrier5;
    this.rightBarrier6 = rightBarrier6;
    this.safeUserName = safeUserName;
    this.safeUserNameLabel = safeUserNameLabel;
    this.save = save;
    this.tare = tare;
    this.tareLabel = tareLabel;
    this.titleBar = titleBar;
    this.useSuttle = useSuttle;
    this.useSuttleLabel = useSuttleLabel;
  }

  /**
   * Returns the same ConstraintLayout on every call: the one bind searched, which is the freshly
   * inflated root when created through inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the caller must add it to a view tree
   * itself.
   */
  @NonNull
  public static ActivityRevertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRevertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; parent, if given, only lends layout params to the root, and
    // the separate addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_revert, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if an id is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all required ids; findViewById checks the view itself,
   * then its descendants. Each found view must match its declared type, because the generic result
   * is cast on assignment and throws ClassCastException otherwise.
   */
  @NonNull
  public static ActivityRevertBinding bind(@NonNull View rootView) {
    // Always holds the resource id of the lookup in progress, so on a break it names the view that
    // came back null.
    int id;
    // Each null result breaks out of this label to the error path; the block is left normally only
    // by the return at its end. If both tare and useSuttle are absent, id is R.id.tare at the
    // break and useSuttle is never looked up.
    missingId: {
      id = R.id.anotherName;
      TextView anotherName = rootView.findViewById(id);
      if (anotherName == null) {
        break missingId;
      }

      // An id with a _label suffix is stored under the camel-case Label field, here
      // anotherNameLabel.
      id = R.id.anotherName_label;
      TextView anotherNameLabel = rootView.findViewById(id);
      if (anotherNameLabel == null) {
        break missingId;
      }

      id = R.id.cabinetName;
      TextView cabinetName = rootView.findViewById(id);
      if (cabinetName == null) {
        break missingId;
      }

      id = R.id.cabinetName_label;
      TextView cabinetNameLabel = rootView.findViewById(id);
      if (cabinetNameLabel == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.casNum;
      TextView casNum = rootView.findViewById(id);
      if (casNum == null) {
        break missingId;
      }

      id = R.id.casNum_label;
      TextView casNumLabel = rootView.findViewById(id);
      if (casNumLabel == null) {
        break missingId;
      }

      id = R.id.chemicalAmount;
      TextView chemicalAmount = rootView.findViewById(id);
      if (chemicalAmount == null) {
        break missingId;
      }

      id = R.id.chemicalAmount_label;
      TextView chemicalAmountLabel = rootView.findViewById(id);
      if (chemicalAmountLabel == null) {
        break missingId;
      }

      id = R.id.chemicalName;
      TextView chemicalName = rootView.findViewById(id);
      if (chemicalName == null) {
        break missingId;
      }

      id = R.id.chemicalName_label;
      TextView chemicalNameLabel = rootView.findViewById(id);
      if (chemicalNameLabel == null) {
        break missingId;
      }

      id = R.id.chemicalNum;
      TextView chemicalNum = rootView.findViewById(id);
      if (chemicalNum == null) {
        break missingId;
      }

      id = R.id.chemicalNum_label;
      TextView chemicalNumLabel = rootView.findViewById(id);
      if (chemicalNumLabel == null) {
        break missingId;
      }

      id = R.id.chemicalShape;
      TextView chemicalShape = rootView.findViewById(id);
      if (chemicalShape == null) {
        break missingId;
      }

      id = R.id.chemicalShape_label;
      TextView chemicalShapeLabel = rootView.findViewById(id);
      if (chemicalShapeLabel == null) {
        break missingId;
      }

      id = R.id.classifyName;
      TextView classifyName = rootView.findViewById(id);
      if (classifyName == null) {
        break missingId;
      }

      id = R.id.classifyName_label;
      TextView classifyNameLabel = rootView.findViewById(id);
      if (classifyNameLabel == null) {
        break missingId;
      }

      id = R.id.expirationTime;
      TextView expirationTime = rootView.findViewById(id);
      if (expirationTime == null) {
        break missingId;
      }

      id = R.id.expirationTime_label;
      TextView expirationTimeLabel = rootView.findViewById(id);
      if (expirationTimeLabel == null) {
        break missingId;
      }

      id = R.id.factory;
      TextView factory = rootView.findViewById(id);
      if (factory == null) {
        break missingId;
      }

      id = R.id.factory_label;
      TextView factoryLabel = rootView.findViewById(id);
      if (factoryLabel == null) {
        break missingId;
      }

      // The guideline is looked up like the text views, so a layout without it fails here.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // left_barrier1 through left_barrier7 are read in numeric order, all before moduleName.
      id = R.id.left_barrier1;
      Barrier leftBarrier1 = rootView.findViewById(id);
      if (leftBarrier1 == null) {
        break missingId;
      }

      id = R.id.left_barrier2;
      Barrier leftBarrier2 = rootView.findViewById(id);
      if (leftBarrier2 == null) {
        break missingId;
      }

      id = R.id.left_barrier3;
      Barrier leftBarrier3 = rootView.findViewById(id);
      if (leftBarrier3 == null) {
        break missingId;
      }

      id = R.id.left_barrier4;
      Barrier leftBarrier4 = rootView.findViewById(id);
      if (leftBarrier4 == null) {
        break missingId;
      }

      id = R.id.left_barrier5;
      Barrier leftBarrier5 = rootView.findViewById(id);
      if (leftBarrier5 == null) {
        break missingId;
      }

      id = R.id.left_barrier6;
      Barrier leftBarrier6 = rootView.findViewById(id);
      if (leftBarrier6 == null) {
        break missingId;
      }

      id = R.id.left_barrier7;
      Barrier leftBarrier7 = rootView.findViewById(id);
      if (leftBarrier7 == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.msds;
      TextView msds = rootView.findViewById(id);
      if (msds == null) {
        break missingId;
      }

      id = R.id.msds_label;
      TextView msdsLabel = rootView.findViewById(id);
      if (msdsLabel == null) {
        break missingId;
      }

      id = R.id.purity;
      TextView purity = rootView.findViewById(id);
      if (purity == null) {
        break missingId;
      }

      id = R.id.purity_label;
      TextView purityLabel = rootView.findViewById(id);
      if (purityLabel == null) {
        break missingId;
      }

      // right_barrier1 to right_barrier6 come after purity_label, matching their alphabetical
      // place.
      id = R.id.right_barrier1;
      Barrier rightBarrier1 = rootView.findViewById(id);
      if (rightBarrier1 == null) {
        break missingId;
      }

      id = R.id.right_barrier2;
      Barrier rightBarrier2 = rootView.findViewById(id);
      if (rightBarrier2 == null) {
        break missingId;
      }

      id = R.id.right_barrier3;
      Barrier rightBarrier3 = rootView.findViewById(id);
      if (rightBarrier3 == null) {
        break missingId;
      }

      id = R.id.right_barrier4;
      Barrier rightBarrier4 = rootView.findViewById(id);
      if (rightBarrier4 == null) {
        break missingId;
      }

      id = R.id.right_barrier5;
      Barrier rightBarrier5 = rootView.findViewById(id);
      if (rightBarrier5 == null) {
        break missingId;
      }

      id = R.id.right_barrier6;
      Barrier rightBarrier6 = rootView.findViewById(id);
      if (rightBarrier6 == null) {
        break missingId;
      }

      id = R.id.safeUserName;
      TextView safeUserName = rootView.findViewById(id);
      if (safeUserName == null) {
        break missingId;
      }

      id = R.id.safeUserName_label;
      TextView safeUserNameLabel = rootView.findViewById(id);
      if (safeUserNameLabel == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tare;
      TextView tare = rootView.findViewById(id);
      if (tare == null) {
        break missingId;
      }

      id = R.id.tare_label;
      TextView tareLabel = rootView.findViewById(id);
      if (tareLabel == null) {
        break missingId;
      }

      // TitleBar is the app's own widget class; the view under R.id.titleBar must be that class or
      // a subclass, or the assignment throws ClassCastException.
      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.useSuttle;
      TextView useSuttle = rootView.findViewById(id);
      if (useSuttle == null) {
        break missingId;
      }

      // Last lookup: a missing useSuttle_label is reported only if every earlier id resolved.
      id = R.id.useSuttle_label;
      TextView useSuttleLabel = rootView.findViewById(id);
      if (useSuttleLabel == null) {
        break missingId;
      }

      // Reached only with every local non-null; the arguments follow the constructor's order,
      // which matches the lookup order.
      return new ActivityRevertBinding((ConstraintLayout) rootView, anotherName, anotherNameLabel,
          cabinetName, cabinetNameLabel, cancel, casNum, casNumLabel, chemicalAmount,
          chemicalAmountLabel, chemicalName, chemicalNameLabel, chemicalNum, chemicalNumLabel,
          chemicalShape, chemicalShapeLabel, classifyName, classifyNameLabel, expirationTime,
          expirationTimeLabel, factory, factoryLabel, guideline, leftBarrier1, leftBarrier2,
          leftBarrier3, leftBarrier4, leftBarrier5, leftBarrier6, leftBarrier7, moduleName, msds,
          msdsLabel, purity, purityLabel, rightBarrier1, rightBarrier2, rightBarrier3,
          rightBarrier4, rightBarrier5, rightBarrier6, safeUserName, safeUserNameLabel, save, tare,
          tareLabel, titleBar, useSuttle, useSuttleLabel);
    }
    // Only a break reaches this line, so id is the one whose lookup failed; the String may share
    // the label's name because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the full resource name, for example "com.ralvefen.chemical:id/tare_label". A half-filled
    // binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
