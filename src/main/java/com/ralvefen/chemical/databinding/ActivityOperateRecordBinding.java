/*
 * Binds the activity_operate_record layout: a RecyclerView inside a SwipeRefreshLayout, use and
 * revert header rows, two CheckBox tags, page controls and the app's TitleBar widget. Both inflate
 * overloads produce the root and pass it to bind. bind checks thirteen ids in order and either
 * builds an instance with every field set or throws, naming the first absent id. Instances keep
 * only these references, and getRoot returns the ConstraintLayout that the tree was bound from.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

@SuppressWarnings("unused")
public final class ActivityOperateRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a virtual helper that draws nothing of its own. bind still
   * requires it, so the layout must declare it with this id.
   */
  @NonNull
  public final Barrier listHeader;

  /**
   * Looked up by R.id.listHeader_revert: the field name drops the underscore, so search the layout
   * for listHeader_revert, not listHeaderRevert. listHeaderUse follows the same pattern.
   */
  @NonNull
  public final LinearLayout listHeaderRevert;

  @NonNull
  public final LinearLayout listHeaderUse;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView pageInfo;

  @NonNull
  public final TextView pageNext;

  @NonNull
  public final LinearLayout pageOperate;

  @NonNull
  public final TextView pagePrev;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CheckBox tagRevert;

  @NonNull
  public final CheckBox tagUse;

  /**
   * Uses the app's own TitleBar widget rather than a platform view, and bind casts the found view
   * to it.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * Parameter order must match the constructor call in bind. Several TextView and LinearLayout
   * parameters sit side by side, so a swap would compile and silently mislabel views.
   */
  private ActivityOperateRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier listHeader, @NonNull LinearLayout listHeaderRevert,
      @NonNull LinearLayout listHeaderUse, @NonNull TextView moduleName, @NonNull TextView pageInfo,
      @NonNull TextView pageNext, @NonNull LinearLayout pageOperate, @NonNull TextView pagePrev,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull CheckBox tagRevert, @NonNull CheckBox tagUse, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.listHeader = listHeader;
    this.listHeaderRevert = listHeaderRevert;
    this.listHeaderUse = listHeaderUse;
    this.moduleName = moduleName;
    this.pageInfo = pageInfo;
    this.pageNext = pageNext;
    this.pageOperate = pageOperate;
    this.pagePrev = pagePrev;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tagRevert = tagRevert;
    this.tagUse = tagUse;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperateRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperateRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when a parent is given, so inflate returns the layout root rather than
    // parent, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_operate_record, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup also narrows the result to the declared class, so a view with a matching id but
   * another type throws ClassCastException instead of the missing-view error. The order of the
   * checks, starting with listHeader, decides which id is named when several are absent.
   */
  @NonNull
  public static ActivityOperateRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listHeader;
      Barrier listHeader = rootView.findViewById(id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.listHeader_revert;
      LinearLayout listHeaderRevert = rootView.findViewById(id);
      if (listHeaderRevert == null) {
        break missingId;
      }

      id = R.id.listHeader_use;
      LinearLayout listHeaderUse = rootView.findViewById(id);
      if (listHeaderUse == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.pageInfo;
      TextView pageInfo = rootView.findViewById(id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.pageNext;
      TextView pageNext = rootView.findViewById(id);
      if (pageNext == null) {
        break missingId;
      }

      id = R.id.pageOperate;
      LinearLayout pageOperate = rootView.findViewById(id);
      if (pageOperate == null) {
        break missingId;
      }

      id = R.id.pagePrev;
      TextView pagePrev = rootView.findViewById(id);
      if (pagePrev == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tagRevert;
      CheckBox tagRevert = rootView.findViewById(id);
      if (tagRevert == null) {
        break missingId;
      }

      id = R.id.tagUse;
      CheckBox tagUse = rootView.findViewById(id);
      if (tagUse == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when none of the thirteen lookups returned null. The root cast then requires
      // the bound tree's top view to be a ConstraintLayout.
      return new ActivityOperateRecordBinding((ConstraintLayout) rootView, listHeader,
          listHeaderRevert, listHeaderUse, moduleName, pageInfo, pageNext, pageOperate, pagePrev,
          recyclerView, swipeRefreshLayout, tagRevert, tagUse, titleBar);
    }
    // The message reads like "Missing required view with ID: com.ralvefen.chemical:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
