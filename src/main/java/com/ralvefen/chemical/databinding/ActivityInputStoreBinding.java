/*
 * Binds the activity_input_store layout to typed view fields, so callers can reach each view
 * without doing their own lookups. Either inflate overload loads the layout and passes its root to
 * bind. bind searches the root's tree for every required id in a fixed order and only then calls
 * the private constructor. A lookup that comes back null ends the search at once, and bind throws
 * with that id's name, so a returned binding always holds a non-null reference in each field. The
 * root itself must be a ConstraintLayout, because bind casts it to that type.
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

/**
 * Holds a reference to each view of one inflated layout tree. Instances never change after
 * construction and come only from bind, because the constructor is private.
 */
public final class ActivityInputStoreBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once from a successful lookup in bind, so it stays
   * non-null for the life of the binding. Layout ids ending in _label map to the fields ending in
   * Label, for example anotherName_label to anotherNameLabel.
   */
  @NonNull
  public final TextView anotherName;

  @NonNull
  public final TextView anotherNameLabel;

  @NonNull
  public final TextView cabinetName;

  @NonNull
  public final TextView cabinetNameLabel;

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
   * The Guideline and the Barrier fields are ConstraintLayout helper objects rather than content
   * views. They are still required, so bind fails when any of them is missing from the layout.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * There are seven left barriers and five right barriers, and each must exist under its own
   * left_barrierN or right_barrierN id.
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
  public final TextView tareSetting;

  /**
   * Typed as the app's own TitleBar class, so the view under R.id.titleBar must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * Only stores its arguments and does no checks of its own, relying on bind to have found every
   * view. Arguments are positional, so reordering parameters here without reordering the call in
   * bind would silently swap views of the same type, for example cabinetName and cabinetNameLabel.
   */
  private ActivityInputStoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView anotherName,
      @NonNull TextView anotherNameLabel, @NonNull TextView cabinetName,
      @NonNull TextView cabinetNameLabel, @NonNull TextView cancel, @NonNull TextView casNum,
      @NonNull TextView casNumLabel, @NonNull TextView chemicalAmount,
      @NonNull TextView chemicalAmountLabel, @NonNull TextView chemicalName,
      @NonNull TextView chemicalNameLabel, @NonNull TextView chemicalNum,
      @NonNull TextView chemicalNumLabel, @NonNull TextView chemicalShape,
      @NonNull TextView chemicalShapeLabel, @NonNull TextView classifyName,
      @NonNull TextView classifyNameLabel, @NonNull TextView expirationTime,
      @NonNull TextView expirationTimeLabel, @NonNull TextView factory,
      @NonNull TextView factoryLabel, @NonNull Guideline guideline, @NonNull Barrier leftBarrier1,
      @NonNull Barrier leftBarrier2, @NonNull Barrier leftBarrier3, @NonNull Barrier leftBarrier4,
      @NonNull Barrier leftBarrier5, @NonNull Barrier leftBarrier6, @NonNull Barrier leftBarrier7,
      @NonNull TextView moduleName, @NonNull TextView msds, @NonNull TextView msdsLabel,
      @NonNull TextView purity, @NonNull TextView purityLabel, @NonNull Barrier rightBarrier1,
      @NonNull Barrier rightBarrier2, @NonNull Barrier rightBarrier3,
      @NonNull Barrier rightBarrier4, @NonNull Barrier rightBarrier5,
      @NonNull TextView safeUserName, @NonNull TextView safeUserNameLabel, @NonNull TextView save,
      @NonNull TextView tare, @NonNull TextView tareLabel, @NonNull TextView tareSetting,
      @NonNull TitleBar titleBar) {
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
    this.safeUserName = safeUserName;
    this.safeUserNameLabel = safeUserNameLabel;
    this.save = save;
    this.tare = tare;
    this.tareLabel = tareLabel;
    this.tareSetting = tareSetting;
    this.titleBar = titleBar;
  }

  /**
   * Returns the same root view that bind received. The ConstraintLayout return type narrows the
   * View type that the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a root with no parent: no parent layout params are applied and nothing is
   * attached.
   */
  @NonNull
  public static ActivityInputStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, and binds it. attachToParent set to true
   * requires a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static ActivityInputStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // while still returning this layout's own root. With true, inflate would return parent
    // instead, and bind would then search from the wrong root and cast parent to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_input_store, parent, false);
    if (attachToParent) {
      // Attaching happens before bind. If an id is missing, the exception is thrown after the view
      // has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from a tree that is already inflated. rootView itself must be the
   * ConstraintLayout root of this layout, not an ancestor of it.
   */
  @NonNull
  public static ActivityInputStoreBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error path,
    // with id still holding the value that was not found. The block can only be left through a
    // break or the final return.
    missingId: {
      // Lookups run in the same order as the constructor parameters. If, say, both cancel and save
      // are absent, the break happens at cancel, so only cancel is reported and the later lookups
      // never run.
      id = R.id.anotherName;
      // findViewById checks rootView and its descendants. Its generic result is cast to the
      // declared local type, so a view found under this id but of another class throws
      // ClassCastException rather than breaking out.
      TextView anotherName = rootView.findViewById(id);
      if (anotherName == null) {
        break missingId;
      }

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

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // Barrier ids use underscores (left_barrier1) while the fields use camel case
      // (leftBarrier1). Renaming an id in the layout means changing the R.id constant here and the
      // matching field together.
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

      id = R.id.tareSetting;
      TextView tareSetting = rootView.findViewById(id);
      if (tareSetting == null) {
        break missingId;
      }

      // The title bar is the last required lookup, so passing this check means every view was
      // found and construction can proceed.
      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // None of the lookups checks the root's type. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, after every child id has already been found.
      return new ActivityInputStoreBinding((ConstraintLayout) rootView, anotherName,
          anotherNameLabel, cabinetName, cabinetNameLabel, cancel, casNum, casNumLabel,
          chemicalAmount, chemicalAmountLabel, chemicalName, chemicalNameLabel, chemicalNum,
          chemicalNumLabel, chemicalShape, chemicalShapeLabel, classifyName, classifyNameLabel,
          expirationTime, expirationTimeLabel, factory, factoryLabel, guideline, leftBarrier1,
          leftBarrier2, leftBarrier3, leftBarrier4, leftBarrier5, leftBarrier6, leftBarrier7,
          moduleName, msds, msdsLabel, purity, purityLabel, rightBarrier1, rightBarrier2,
          rightBarrier3, rightBarrier4, rightBarrier5, safeUserName, safeUserNameLabel, save, tare,
          tareLabel, tareSetting, titleBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, which ends in id/ and the entry name (for example id/cancel), so the message names the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException, and the caller never receives
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
