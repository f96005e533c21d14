/*
 * Inflates or binds the item_operate_record_use layout and keeps its seven required child views,
 * six TextViews and the content LinearLayout, as final fields. Instances are built only through
 * bind, which looks up every view under the root and refuses to build a binding if one is missing.
 * getRoot returns the ConstraintLayout root.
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

public final class ItemOperateRecordUseBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, typed so getRoot needs no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 所在柜子名称
   */
  @NonNull
  public final TextView cabinetName;

  /**
   * 试剂名
   */
  @NonNull
  public final TextView chemicalName;

  /**
   * 试剂编号
   */
  @NonNull
  public final TextView chemicalNum;

  /**
   * 采出库存数量
   */
  @NonNull
  public final TextView collectStockNum;

  /**
   * 采出时间
   */
  @NonNull
  public final TextView collectTime;

  @NonNull
  public final LinearLayout content;

  /**
   * 使用状态
   */
  @NonNull
  public final TextView useStatus;

  private ItemOperateRecordUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cabinetName, @NonNull TextView chemicalName, @NonNull TextView chemicalNum,
      @NonNull TextView collectStockNum, @NonNull TextView collectTime, @NonNull LinearLayout content,
      @NonNull TextView useStatus) {
    this.rootView = rootView;
    this.cabinetName = cabinetName;
    this.chemicalName = chemicalName;
    this.chemicalNum = chemicalNum;
    this.collectStockNum = collectStockNum;
    this.collectTime = collectTime;
    this.content = content;
    this.useStatus = useStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperateRecordUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperateRecordUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the root is added to parent below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_operate_record_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperateRecordUseBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which view the error names: the first null breaks out with id
    // set to that view, and later ids are never tried. If collectTime and useStatus are both
    // missing, the message names only collectTime.
    missingId: {
      id = R.id.cabinetName;
      TextView cabinetName = rootView.findViewById(id);
      if (cabinetName == null) {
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

      id = R.id.collectStockNum;
      TextView collectStockNum = rootView.findViewById(id);
      if (collectStockNum == null) {
        break missingId;
      }

      id = R.id.collectTime;
      TextView collectTime = rootView.findViewById(id);
      if (collectTime == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.useStatus;
      TextView useStatus = rootView.findViewById(id);
      if (useStatus == null) {
        break missingId;
      }

      // All seven views are non-null here; the root cast throws ClassCastException unless the root
      // is a ConstraintLayout.
      return new ItemOperateRecordUseBinding((ConstraintLayout) rootView, cabinetName, chemicalName,
          chemicalNum, collectStockNum, collectTime, content, useStatus);
    }
    // Converts the integer id into its package:type/entry resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
