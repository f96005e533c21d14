/*
 * Inflates or binds the item_tag_management_rfid layout and holds its nine required child views as
 * final fields, among them the changeRfid and printQrcode TextViews. bind looks up every view by
 * id under the root, in declaration order, and builds the binding only when all of them exist;
 * otherwise it throws, naming the first absent one. getRoot returns the ConstraintLayout root.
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

public final class ItemTagManagementRfidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 所在柜子名称
   */
  @NonNull
  public final TextView cabinetName;

  /**
   * Looked up under R.id.change_rfid, an underscore id rather than a camelCase one, so renaming
   * either the field or the layout id means keeping the other in step.
   */
  @NonNull
  public final TextView changeRfid;

  /**
   * 化学品总量
   */
  @NonNull
  public final TextView chemicalAmount;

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

  @NonNull
  public final LinearLayout content;

  /**
   * Read from R.id.print_qrcode; as with changeRfid, the field name and the layout id differ in
   * form.
   */
  @NonNull
  public final TextView printQrcode;

  /**
   * 纯度
   */
  @NonNull
  public final TextView purity;

  private ItemTagManagementRfidBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cabinetName, @NonNull TextView changeRfid, @NonNull TextView chemicalAmount,
      @NonNull TextView chemicalName, @NonNull TextView chemicalNum, @NonNull TextView classifyName,
      @NonNull LinearLayout content, @NonNull TextView printQrcode, @NonNull TextView purity) {
    this.rootView = rootView;
    this.cabinetName = cabinetName;
    this.changeRfid = changeRfid;
    this.chemicalAmount = chemicalAmount;
    this.chemicalName = chemicalName;
    this.chemicalNum = chemicalNum;
    this.classifyName = classifyName;
    this.content = content;
    this.printQrcode = printQrcode;
    this.purity = purity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagManagementRfidBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagManagementRfidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true, addView below does it,
    // and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_tag_management_rfid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagManagementRfidBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id left on it. If change_rfid is missing, only
    // cabinetName has been found, and the message names change_rfid.
    missingId: {
      id = R.id.cabinetName;
      TextView cabinetName = rootView.findViewById(id);
      if (cabinetName == null) {
        break missingId;
      }

      id = R.id.change_rfid;
      TextView changeRfid = rootView.findViewById(id);
      if (changeRfid == null) {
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

      id = R.id.print_qrcode;
      TextView printQrcode = rootView.findViewById(id);
      if (printQrcode == null) {
        break missingId;
      }

      id = R.id.purity;
      TextView purity = rootView.findViewById(id);
      if (purity == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemTagManagementRfidBinding((ConstraintLayout) rootView, cabinetName, changeRfid,
          chemicalAmount, chemicalName, chemicalNum, classifyName, content, printQrcode, purity);
    }
    // Builds the message from the failing id's package:type/entry resource name instead of its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
