/*
 * Binds the views of the activity_waring_record layout to typed final fields: a title bar, a list
 * header, a RecyclerView, a SwipeRefreshLayout and the prev/next/info paging views. inflate reads
 * the layout and passes its root to bind. bind looks up nine ids in a fixed order and either
 * builds the instance or throws, naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivityWaringRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout listHeader;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView pageInfo;

  @NonNull
  public final TextView pageNext;

  /**
   * Unlike pagePrev, pageNext and pageInfo, this is bound as a LinearLayout container, so a view
   * of another class under this id fails the typed lookup.
   */
  @NonNull
  public final LinearLayout pageOperate;

  @NonNull
  public final TextView pagePrev;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so every instance comes from bind with all nine references already checked non-null.
   */
  private ActivityWaringRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout listHeader, @NonNull TextView moduleName, @NonNull TextView pageInfo,
      @NonNull TextView pageNext, @NonNull LinearLayout pageOperate, @NonNull TextView pagePrev,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.listHeader = listHeader;
    this.moduleName = moduleName;
    this.pageInfo = pageInfo;
    this.pageNext = pageNext;
    this.pageOperate = pageOperate;
    this.pagePrev = pagePrev;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaringRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaringRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false so that the layout root comes back, while the parent still supplies
    // layout params. Any attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_waring_record, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast before the return throws ClassCastException.
   */
  @NonNull
  public static ActivityWaringRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out to the throw with id still set. Lookups run from listHeader to
    // titleBar, so if both recyclerView and titleBar are missing, only recyclerView is reported.
    missingId: {
      id = R.id.listHeader;
      LinearLayout listHeader = rootView.findViewById(id);
      if (listHeader == null) {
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

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivityWaringRecordBinding((ConstraintLayout) rootView, listHeader, moduleName,
          pageInfo, pageNext, pageOperate, pagePrev, recyclerView, swipeRefreshLayout, titleBar);
    }
    // Converts the failed id into its "package:id/entry" resource name so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
