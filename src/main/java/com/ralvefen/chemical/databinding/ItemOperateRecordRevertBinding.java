/*
 * Inflates or binds the item_operate_record_revert layout and exposes seven child views as final
 * fields: six TextViews and the content container. bind checks each required id in turn and builds
 * the binding only when all are present; otherwise it throws, naming the first missing view. The
 * root must be a ConstraintLayout, which getRoot returns.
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

public final class ItemOperateRecordRevertBinding implements ViewBinding {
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
   * The only child that is not a TextView; bind assigns its lookup to a LinearLayout, so a view of
   * another type under R.id.content throws ClassCastException.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * 归还库存数量
   */
  @NonNull
  public final TextView returnStockNum;

  /**
   * 归还时间
   */
  @NonNull
  public final TextView returnTime;

  /**
   * 使用库存数量
   */
  @NonNull
  public final TextView useStockNum;

  private ItemOperateRecordRevertBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cabinetName, @NonNull TextView chemicalName, @NonNull TextView chemicalNum,
      @NonNull LinearLayout content, @NonNull TextView returnStockNum, @NonNull TextView returnTime,
      @NonNull TextView useStockNum) {
    this.rootView = rootView;
    this.cabinetName = cabinetName;
    this.chemicalName = chemicalName;
    this.chemicalNum = chemicalNum;
    this.content = content;
    this.returnStockNum = returnStockNum;
    this.returnTime = returnTime;
    this.useStockNum = useStockNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperateRecordRevertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperateRecordRevertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards still lets the parent supply layout
    // params; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_operate_record_revert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperateRecordRevertBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // holds the failing id. If only returnTime is absent, the five lookups before it succeed and
    // id stays R.id.returnTime.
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

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.returnStockNum;
      TextView returnStockNum = rootView.findViewById(id);
      if (returnStockNum == null) {
        break missingId;
      }

      id = R.id.returnTime;
      TextView returnTime = rootView.findViewById(id);
      if (returnTime == null) {
        break missingId;
      }

      id = R.id.useStockNum;
      TextView useStockNum = rootView.findViewById(id);
      if (useStockNum == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null; the root cast throws
      // ClassCastException if the root is another layout type.
      return new ItemOperateRecordRevertBinding((ConstraintLayout) rootView, cabinetName,
          chemicalName, chemicalNum, content, returnStockNum, returnTime, useStockNum);
    }
    // getResourceName gives the package:type/entry name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
