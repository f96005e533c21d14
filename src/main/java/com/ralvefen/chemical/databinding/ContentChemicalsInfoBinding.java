/*
 * Gives typed, non-null references to the views of the content_chemicals_info layout, so callers
 * can use them without repeated lookups. Instances come only from inflate or bind. inflate builds
 * the view tree from the layout resource and passes its root to bind. bind resolves each required
 * ID under that root and hands the results to the private constructor. If any required view is
 * absent, bind stops at the first gap and throws instead of returning a partly filled object, so
 * every public field of a returned instance is set.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

public final class ContentChemicalsInfoBinding implements ViewBinding {
  /**
   * The root of the bound hierarchy, returned by getRoot. It is the same View that was passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every TextView field in this class has a matching ...Label field. bind resolves each value
   * view and its _label view as separate required IDs, so both must exist in the layout.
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

  /**
   * A ConstraintLayout Guideline is a layout-only helper that is never drawn. It is held here
   * because bind requires its ID like any other view.
   */
  @NonNull
  public final Guideline innerGuideline;

  @NonNull
  public final TextView lossAmount;

  /**
   * A ConstraintLayout Group passes its own visibility on to the views it references. Changing
   * this field's visibility therefore shows or hides those views together.
   */
  @NonNull
  public final Group lossAmountGroup;

  @NonNull
  public final TextView lossAmountLabel;

  @NonNull
  public final TextView msds;

  @NonNull
  public final TextView msdsLabel;

  @NonNull
  public final TextView purity;

  @NonNull
  public final TextView purityLabel;

  @NonNull
  public final TextView safeUserName;

  @NonNull
  public final TextView safeUserNameLabel;

  @NonNull
  public final TextView suttle;

  @NonNull
  public final TextView suttleLabel;

  @NonNull
  public final TextView tare;

  @NonNull
  public final TextView tareLabel;

  @NonNull
  public final TextView useSuttle;

  /**
   * Like lossAmountGroup, this Group drives the visibility of the views it references. Visibility
   * set directly on one of those views can be overridden by the Group's own visibility.
   */
  @NonNull
  public final Group useSuttleGroup;

  @NonNull
  public final TextView useSuttleLabel;

  /**
   * The nine Barrier fields are ConstraintLayout helpers that take their position from the
   * outermost edge of the views they reference. They are not drawn, and bind requires each of
   * their IDs.
   */
  @NonNull
  public final Barrier verticalLineBarrier1;

  @NonNull
  public final Barrier verticalLineBarrier2;

  @NonNull
  public final Barrier verticalLineBarrier3;

  @NonNull
  public final Barrier verticalLineBarrier4;

  @NonNull
  public final Barrier verticalLineBarrier5;

  @NonNull
  public final Barrier verticalLineBarrier6;

  @NonNull
  public final Barrier verticalLineBarrier7;

  @NonNull
  public final Barrier verticalLineBarrier8;

  @NonNull
  public final Barrier verticalLineBarrier9;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The constructor only stores the references and does no lookups of its own.
   */
  private ContentChemicalsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView anotherName, @NonNull TextView anotherNameLabel,
      @NonNull TextView cabinetName, @NonNull TextView cabinetNameLabel, @NonNull TextView casNum,
      @NonNull TextView casNumLabel, @NonNull TextView chemicalAmount,
      @NonNull TextView chemicalAmountLabel, @NonNull TextView chemicalName,
      @NonNull TextView chemicalNameLabel, @NonNull TextView chemicalNum,
      @NonNull TextView chemicalNumLabel, @NonNull TextView chemicalShape,
      @NonNull TextView chemicalShapeLabel, @NonNull TextView classifyName,
      @NonNull TextView classifyNameLabel, @NonNull TextView expirationTime,
      @NonNull TextView expirationTimeLabel, @NonNull Guideline innerGuideline,
      @NonNull TextView lossAmount, @NonNull Group lossAmountGroup,
      @NonNull TextView lossAmountLabel, @NonNull TextView msds, @NonNull TextView msdsLabel,
      @NonNull TextView purity, @NonNull TextView purityLabel, @NonNull TextView safeUserName,
      @NonNull TextView safeUserNameLabel, @NonNull TextView suttle,
      @NonNull TextView suttleLabel, @NonNull TextView tare, @NonNull TextView tareLabel,
      @NonNull TextView useSuttle, @NonNull Group useSuttleGroup,
      @NonNull TextView useSuttleLabel, @NonNull Barrier verticalLineBarrier1,
      @NonNull Barrier verticalLineBarrier2, @NonNull Barrier verticalLineBarrier3,
      @NonNull Barrier verticalLineBarrier4, @NonNull Barrier verticalLineBarrier5,
      @NonNull Barrier verticalLineBarrier6, @NonNull Barrier verticalLineBarrier7,
      @NonNull Barrier verticalLineBarrier8, @NonNull Barrier verticalLineBarrier9) {
    this.rootView = rootView;
    this.anotherName = anotherName;
    this.anotherNameLabel = anotherNameLabel;
    this.cabinetName = cabinetName;
    this.cabinetNameLabel = cabinetNameLabel;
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
    this.innerGuideline = innerGuideline;
    this.lossAmount = lossAmount;
    this.lossAmountGroup = lossAmountGroup;
    this.lossAmountLabel = lossAmountLabel;
    this.msds = msds;
    this.msdsLabel = msdsLabel;
    this.purity = purity;
    this.purityLabel = purityLabel;
    this.safeUserName = safeUserName;
    this.safeUserNameLabel = safeUserNameLabel;
    this.suttle = suttle;
    this.suttleLabel = suttleLabel;
    this.tare = tare;
    this.tareLabel = tareLabel;
    this.useSuttle = useSuttle;
    this.useSuttleGroup = useSuttleGroup;
    this.useSuttleLabel = useSuttleLabel;
    this.verticalLineBarrier1 = verticalLineBarrier1;
    this.verticalLineBarrier2 = verticalLineBarrier2;
    this.verticalLineBarrier3 = verticalLineBarrier3;
    this.verticalLineBarrier4 = verticalLineBarrier4;
    this.verticalLineBarrier5 = verticalLineBarrier5;
    this.verticalLineBarrier6 = verticalLineBarrier6;
    this.verticalLineBarrier7 = verticalLineBarrier7;
    this.verticalLineBarrier8 = verticalLineBarrier8;
    this.verticalLineBarrier9 = verticalLineBarrier9;
  }

  /**
   * Required by ViewBinding. Returns the root typed as ConstraintLayout; all the public fields
   * point to views inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The result is not attached anywhere, and its root gets no
   * layout params from a parent.
   */
  @NonNull
  public static ContentChemicalsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static ContentChemicalsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the returned View is the layout's own root rather than
    // parent, while a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.content_chemicals_info, parent, false);
    // Attaching by hand keeps bind working on the layout root. Passing true to inflate would
    // return parent instead, and bind would then search and cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here, after root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Resolves each child by ID with findViewById, which searches rootView itself and its
   * descendants. This works on any already-built hierarchy, not only one from inflate, as long as
   * it has every ID below and a ConstraintLayout root.
   */
  @NonNull
  public static ContentChemicalsInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. A break leaves it unchanged, so afterwards it names
    // exactly the view that was not found.
    int id;
    // A labeled block used as an early exit: a failed lookup breaks out, which skips the return
    // and falls through to the error code after the block. Lookups run in the order written, so
    // only the first missing ID is reported. For example, if both casNum and msds are absent, the
    // message names casNum.
    missingId: {
      id = R.id.anotherName;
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

      // The Guideline, Group and Barrier IDs from here on are required just like the TextViews. A
      // layout that drops one of these helpers fails here even though nothing is drawn for it.
      id = R.id.innerGuideline;
      Guideline innerGuideline = rootView.findViewById(id);
      if (innerGuideline == null) {
        break missingId;
      }

      id = R.id.lossAmount;
      TextView lossAmount = rootView.findViewById(id);
      if (lossAmount == null) {
        break missingId;
      }

      // The field names are the IDs turned into camel case. So lossAmount_group becomes
      // lossAmountGroup, and vertical_line_barrier1 becomes verticalLineBarrier1.
      id = R.id.lossAmount_group;
      Group lossAmountGroup = rootView.findViewById(id);
      if (lossAmountGroup == null) {
        break missingId;
      }

      id = R.id.lossAmount_label;
      TextView lossAmountLabel = rootView.findViewById(id);
      if (lossAmountLabel == null) {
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

      id = R.id.suttle;
      TextView suttle = rootView.findViewById(id);
      if (suttle == null) {
        break missingId;
      }

      id = R.id.suttle_label;
      TextView suttleLabel = rootView.findViewById(id);
      if (suttleLabel == null) {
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

      id = R.id.useSuttle;
      TextView useSuttle = rootView.findViewById(id);
      if (useSuttle == null) {
        break missingId;
      }

      id = R.id.useSuttle_group;
      Group useSuttleGroup = rootView.findViewById(id);
      if (useSuttleGroup == null) {
        break missingId;
      }

      id = R.id.useSuttle_label;
      TextView useSuttleLabel = rootView.findViewById(id);
      if (useSuttleLabel == null) {
        break missingId;
      }

      id = R.id.vertical_line_barrier1;
      Barrier verticalLineBarrier1 = rootView.findViewById(id);
      if (verticalLineBarrier1 == null) {
        break missingId;
      }

      id = R.id.vertical_line_barrier2;
      Barrier verticalLineBarrier2 = rootView.findViewById(id);
      if (verticalLineBarrier2 == null) {
        break missingId;
      }

      id = R.id.vertical_line_barrier3;
      Barrier verticalLineBarrier3 = rootView.findViewById(id);
      if (verticalLineBarrier3 == null) {
        break missingId;
      }

      id = R.id.vertical_line_barrier4;
      Barrier verticalLineBarrier4 = rootView.findViewById(id);
      if (verticalLineBarrier4 == null) {
        break missingId;
      }

      id = R.id.vertical_line_barrier5;
      Barrier verticalLineBarrier5 = rootView.findViewById(id);
      if (verticalLineBarrier5 == null) {
        break missingId;
      }

      id = R.id.vertical_line_barrier6;
      Barrier verticalLineBarrier6 = rootView.findViewById(id);
      if (verticalLineBarrier6 == null) {
        break missingId;
      }

      id = R.id.vertical_line_barrier7;
      Barrier verticalLineBarrier7 = rootView.findViewById(id);
      if (verticalLineBarrier7 == null) {
        break missingId;
      }

      id = R.id.vertical_line_barrier8;
      Barrier verticalLineBarrier8 = rootView.findViewById(id);
      if (verticalLineBarrier8 == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all 44 lookups above found a view.
      id = R.id.vertical_line_barrier9;
      Barrier verticalLineBarrier9 = rootView.findViewById(id);
      if (verticalLineBarrier9 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of any other type causes a
      // ClassCastException here, even after every lookup has succeeded.
      return new ContentChemicalsInfoBinding((ConstraintLayout) rootView, anotherName,
          anotherNameLabel, cabinetName, cabinetNameLabel, casNum, casNumLabel, chemicalAmount,
          chemicalAmountLabel, chemicalName, chemicalNameLabel, chemicalNum, chemicalNumLabel,
          chemicalShape, chemicalShapeLabel, classifyName, classifyNameLabel, expirationTime,
          expirationTimeLabel, innerGuideline, lossAmount, lossAmountGroup, lossAmountLabel, msds,
          msdsLabel, purity, purityLabel, safeUserName, safeUserNameLabel, suttle, suttleLabel, tare,
          tareLabel, useSuttle, useSuttleGroup, useSuttleLabel, verticalLineBarrier1,
          verticalLineBarrier2, verticalLineBarrier3, verticalLineBarrier4, verticalLineBarrier5,
          verticalLineBarrier6, verticalLineBarrier7, verticalLineBarrier8, verticalLineBarrier9);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so a missing tare view is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause. No binding object is
    // created when any view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
