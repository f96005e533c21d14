/*
 * Binds the views of the activity_waring_detail layout to typed final fields, so callers reach
 * each view without doing their own lookups. Both inflate overloads read the layout and pass its
 * root to bind. A caller may instead hand bind a root it inflated itself. bind looks up every
 * required id under that root and throws on the first id it cannot find; otherwise it builds an
 * instance holding each view. The fields are set once in the private constructor and never
 * reassigned.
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
import com.ralvefen.chemical.ui.widget.TitleBar;

/**
 * Instances come only from bind, directly or through inflate, so every field of any instance has
 * already passed a non-null check.
 */
public final class ActivityWaringDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmContent;

  @NonNull
  public final TextView alarmContentLabel;

  @NonNull
  public final TextView alarmMode;

  @NonNull
  public final TextView alarmModeLabel;

  @NonNull
  public final TextView alarmTime;

  @NonNull
  public final TextView alarmTimeLabel;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView deptName;

  @NonNull
  public final TextView deptNameLabel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView handlingStatus;

  @NonNull
  public final TextView handlingStatusLabel;

  @NonNull
  public final TextView liableUserNames;

  @NonNull
  public final TextView liableUserNamesLabel;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView safeUserName;

  @NonNull
  public final TextView safeUserNameLabel;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView subName;

  @NonNull
  public final TextView subNameLabel;

  @NonNull
  public final TitleBar titleBar;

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
  public final TextView waringMsgPhone;

  @NonNull
  public final Group waringMsgPhoneGroup;

  @NonNull
  public final TextView waringMsgPhoneLabel;

  /**
   * Stores the references without checking them, relying on the null checks bind has already made.
   */
  private ActivityWaringDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alarmContent, @NonNull TextView alarmContentLabel,
      @NonNull TextView alarmMode, @NonNull TextView alarmModeLabel, @NonNull TextView alarmTime,
      @NonNull TextView alarmTimeLabel, @NonNull Guideline bottomGuideline,
      @NonNull TextView cancel, @NonNull TextView deptName, @NonNull TextView deptNameLabel,
      @NonNull Guideline guideline, @NonNull TextView handlingStatus,
      @NonNull TextView handlingStatusLabel, @NonNull TextView liableUserNames,
      @NonNull TextView liableUserNamesLabel, @NonNull TextView moduleName,
      @NonNull TextView safeUserName, @NonNull TextView safeUserNameLabel, @NonNull TextView save,
      @NonNull TextView subName, @NonNull TextView subNameLabel, @NonNull TitleBar titleBar,
      @NonNull Barrier verticalLineBarrier1, @NonNull Barrier verticalLineBarrier2,
      @NonNull Barrier verticalLineBarrier3, @NonNull Barrier verticalLineBarrier4,
      @NonNull Barrier verticalLineBarrier5, @NonNull Barrier verticalLineBarrier6,
      @NonNull Barrier verticalLineBarrier7, @NonNull Barrier verticalLineBarrier8,
      @NonNull TextView waringMsgPhone, @NonNull Group waringMsgPhoneGroup,
      @NonNull TextView waringMsgPhoneLabel) {
    this.rootView = rootView;
    this.alarmContent = alarmContent;
    this.alarmContentLabel = alarmContentLabel;
    this.alarmMode = alarmMode;
    this.alarmModeLabel = alarmModeLabel;
    this.alarmTime = alarmTime;
    this.alarmTimeLabel = alarmTimeLabel;
    this.bottomGuideline = bottomGuideline;
    this.cancel = cancel;
    this.deptName = deptName;
    this.deptNameLabel = deptNameLabel;
    this.guideline = guideline;
    this.handlingStatus = handlingStatus;
    this.handlingStatusLabel = handlingStatusLabel;
    this.liableUserNames = liableUserNames;
    this.liableUserNamesLabel = liableUserNamesLabel;
    this.moduleName = moduleName;
    this.safeUserName = safeUserName;
    this.safeUserNameLabel = safeUserNameLabel;
    this.save = save;
    this.subName = subName;
    this.subNameLabel = subNameLabel;
    this.titleBar = titleBar;
    this.verticalLineBarrier1 = verticalLineBarrier1;
    this.verticalLineBarrier2 = verticalLineBarrier2;
    this.verticalLineBarrier3 = verticalLineBarrier3;
    this.verticalLineBarrier4 = verticalLineBarrier4;
    this.verticalLineBarrier5 = verticalLineBarrier5;
    this.verticalLineBarrier6 = verticalLineBarrier6;
    this.verticalLineBarrier7 = verticalLineBarrier7;
    this.verticalLineBarrier8 = verticalLineBarrier8;
    this.waringMsgPhone = waringMsgPhone;
    this.waringMsgPhoneGroup = waringMsgPhoneGroup;
    this.waringMsgPhoneLabel = waringMsgPhoneLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaringDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaringDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the returned view is the layout root and not the parent.
    // The parent is still passed so the inflater can build the root's layout params from it; with
    // the one-argument overload it is null and no params are built.
    View root = inflater.inflate(R.layout.activity_waring_detail, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout that lacks a required id fails here rather than
    // later at first use.
    return bind(root);
  }

  @NonNull
  public static ActivityWaringDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result breaks out of this labeled block, skipping the return and reaching the throw
    // below with id still set to the failed lookup. Lookups run in the order written, so only the
    // first missing view is reported: if both cancel and save are absent, the message names
    // cancel.
    missingId: {
      id = R.id.alarmContent;
      // findViewById searches rootView and all of its descendants, so a matching id anywhere in
      // the tree satisfies the lookup.
      TextView alarmContent = rootView.findViewById(id);
      if (alarmContent == null) {
        break missingId;
      }

      id = R.id.alarmContent_label;
      TextView alarmContentLabel = rootView.findViewById(id);
      if (alarmContentLabel == null) {
        break missingId;
      }

      id = R.id.alarmMode;
      TextView alarmMode = rootView.findViewById(id);
      if (alarmMode == null) {
        break missingId;
      }

      id = R.id.alarmMode_label;
      TextView alarmModeLabel = rootView.findViewById(id);
      if (alarmModeLabel == null) {
        break missingId;
      }

      id = R.id.alarmTime;
      TextView alarmTime = rootView.findViewById(id);
      if (alarmTime == null) {
        break missingId;
      }

      id = R.id.alarmTime_label;
      TextView alarmTimeLabel = rootView.findViewById(id);
      if (alarmTimeLabel == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      // The generic findViewById takes its type from the variable. A view that has this id but a
      // different class therefore fails with ClassCastException on this assignment and never
      // reaches the null check.
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.deptName;
      TextView deptName = rootView.findViewById(id);
      if (deptName == null) {
        break missingId;
      }

      id = R.id.deptName_label;
      TextView deptNameLabel = rootView.findViewById(id);
      if (deptNameLabel == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.handlingStatus;
      TextView handlingStatus = rootView.findViewById(id);
      if (handlingStatus == null) {
        break missingId;
      }

      id = R.id.handlingStatus_label;
      TextView handlingStatusLabel = rootView.findViewById(id);
      if (handlingStatusLabel == null) {
        break missingId;
      }

      id = R.id.liableUserNames;
      TextView liableUserNames = rootView.findViewById(id);
      if (liableUserNames == null) {
        break missingId;
      }

      id = R.id.liableUserNames_label;
      TextView liableUserNamesLabel = rootView.findViewById(id);
      if (liableUserNamesLabel == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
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

      id = R.id.subName;
      TextView subName = rootView.findViewById(id);
      if (subName == null) {
        break missingId;
      }

      id = R.id.subName_label;
      TextView subNameLabel = rootView.findViewById(id);
      if (subNameLabel == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The same typed lookup applies to the TitleBar widget, so the view with this id must be a
      // TitleBar or a subclass of it.
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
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

      id = R.id.waringMsgPhone;
      TextView waringMsgPhone = rootView.findViewById(id);
      if (waringMsgPhone == null) {
        break missingId;
      }

      id = R.id.waringMsgPhoneGroup;
      // A Group is itself a View in the tree, so it is found and checked like the other views.
      Group waringMsgPhoneGroup = rootView.findViewById(id);
      if (waringMsgPhoneGroup == null) {
        break missingId;
      }

      id = R.id.waringMsgPhone_label;
      TextView waringMsgPhoneLabel = rootView.findViewById(id);
      if (waringMsgPhoneLabel == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned non-null views.
      return new ActivityWaringDetailBinding((ConstraintLayout) rootView, alarmContent,
          alarmContentLabel, alarmMode, alarmModeLabel, alarmTime, alarmTimeLabel, bottomGuideline,
          cancel, deptName, deptNameLabel, guideline, handlingStatus, handlingStatusLabel,
          liableUserNames, liableUserNamesLabel, moduleName, safeUserName, safeUserNameLabel, save,
          subName, subNameLabel, titleBar, verticalLineBarrier1, verticalLineBarrier2,
          verticalLineBarrier3, verticalLineBarrier4, verticalLineBarrier5, verticalLineBarrier6,
          verticalLineBarrier7, verticalLineBarrier8, waringMsgPhone, waringMsgPhoneGroup,
          waringMsgPhoneLabel);
    }
    // getResourceName turns the numeric id back into a "package:type/entry" string, so a missing
    // save view yields a name ending in ":id/save". That name is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown from bind, so neither inflate overload returns an instance that is
    // only partly bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
