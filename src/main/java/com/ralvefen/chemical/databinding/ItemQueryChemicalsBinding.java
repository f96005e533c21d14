/*
 * Inflates or binds the item_query_chemicals layout and exposes eight child views as final fields:
 * seven TextViews, among them detail, and the content LinearLayout. bind checks them one after
 * another in a labelled block and either builds the binding with all of them or throws, naming the
 * first one it could not find. getRoot returns the ConstraintLayout root.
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
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

public final class ItemQueryChemicalsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 所在柜子名称
   */
  @NonNull
  public final TextView cabinetName;

  /**
   * 化学品总量
   */
  @NonNull
  public final TextView chemicalAmount;

  /**
   * 化学品名称
   */
  @NonNull
  public final TextView chemicalName;

  /**
   * 化学品编号
   */
  @NonNull
  public final TextView chemicalNum;

  /**
   * 化学品分类名称
   */
  @NonNull
  public final TextView classifyName;

  /**
   * Non-null once bind returns; its lookup is assigned to a LinearLayout, so a view of another
   * type under R.id.content throws ClassCastException.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView detail;

  /**
   * 纯度
   */
  @NonNull
  public final TextView purity;

  private ItemQueryChemicalsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cabinetName, @NonNull TextView chemicalAmount, @NonNull TextView chemicalName,
      @NonNull TextView chemicalNum, @NonNull TextView classifyName, @NonNull LinearLayout content,
      @NonNull TextView detail, @NonNull TextView purity) {
    this.rootView = rootView;
    this.cabinetName = cabinetName;
    this.chemicalAmount = chemicalAmount;
    this.chemicalName = chemicalName;
    this.chemicalNum = chemicalNum;
    this.classifyName = classifyName;
    this.content = content;
    this.detail = detail;
    this.purity = purity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueryChemicalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueryChemicalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_query_chemicals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueryChemicalsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the failing view. In a layout
    // that lacks only purity, seven lookups succeed and the message names purity.
    missingId: {
      id = R.id.cabinetName;
      TextView cabinetName = rootView.findViewById(id);
      if (cabinetName == null) {
        break missingId;
      }

      id = R.id.chemicalAmount;
      TextView chemicalAmount = rootView.findViewById(id);
      if (chemicalAmount == null) {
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

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.purity;
      TextView purity = rootView.findViewById(id);
      if (purity == null) {
        break missingId;
      }

      // All eight views are known non-null here; casting the root throws ClassCastException if it
      // is not a ConstraintLayout.
      return new ItemQueryChemicalsBinding((ConstraintLayout) rootView, cabinetName, chemicalAmount,
          chemicalName, chemicalNum, classifyName, content, detail, purity);
    }
    // getResourceName turns the id into package:type/entry text, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
