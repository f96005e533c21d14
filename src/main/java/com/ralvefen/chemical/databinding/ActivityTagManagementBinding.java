/*
 * Gives typed access to the thirteen views of the activity_tag_management layout. These are a
 * keyword field with search and reset controls, a selectCabinet text view, a list header, a
 * RecyclerView and a SwipeRefreshLayout, paging controls pagePrev, pageInfo, pageNext and
 * pageOperate, moduleName and a TitleBar. inflate parses the layout and calls bind, which resolves
 * every id in field order before constructing the binding, so no field of a returned binding is
 * null. Lookup stops at the first absent id and throws with that id's resource name.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityTagManagementBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout; a layout whose top element is another type fails
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as EditText, so the element with R.id.keyword must be an EditText or a subclass.
   */
  @NonNull
  public final EditText keyword;

  @NonNull
  public final LinearLayout listHeader;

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
  public final TextView reset;

  @NonNull
  public final TextView search;

  @NonNull
  public final TextView selectCabinet;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TitleBar titleBar;

  private ActivityTagManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText keyword, @NonNull LinearLayout listHeader, @NonNull TextView moduleName,
      @NonNull TextView pageInfo, @NonNull TextView pageNext, @NonNull LinearLayout pageOperate,
      @NonNull TextView pagePrev, @NonNull RecyclerView recyclerView, @NonNull TextView reset,
      @NonNull TextView search, @NonNull TextView selectCabinet,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.keyword = keyword;
    this.listHeader = listHeader;
    this.moduleName = moduleName;
    this.pageInfo = pageInfo;
    this.pageNext = pageNext;
    this.pageOperate = pageOperate;
    this.pagePrev = pagePrev;
    this.recyclerView = recyclerView;
    this.reset = reset;
    this.search = search;
    this.selectCabinet = selectCabinet;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and no
    // container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, so the method returns the layout's own root. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_tag_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Thirteen lookups run in field order, and the first null breaks out with id still set. For
    // example, if pageNext is present but pageOperate is absent, the message names pageOperate and
    // pagePrev through titleBar are never searched.
    missingId: {
      id = R.id.keyword;
      EditText keyword = rootView.findViewById(id);
      if (keyword == null) {
        break missingId;
      }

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
      // RecyclerView and SwipeRefreshLayout are looked up independently by id under the root, so
      // bind does not check that one contains the other.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.selectCabinet;
      TextView selectCabinet = rootView.findViewById(id);
      if (selectCabinet == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The generic result of findViewById is cast on assignment, so a view of another class under
      // this id throws ClassCastException instead of taking the break.
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityTagManagementBinding((ConstraintLayout) rootView, keyword, listHeader,
          moduleName, pageInfo, pageNext, pageOperate, pagePrev, recyclerView, reset, search,
          selectCabinet, swipeRefreshLayout, titleBar);
    }
    // getResourceName resolves the id left by the failed lookup into its full name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
