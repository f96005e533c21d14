/*
 * Holds typed references to the views of the activity_query_chemicals layout, so they are found
 * once instead of through repeated lookups. Both inflate overloads inflate that layout and pass
 * the root to bind. bind resolves each required child id in alphabetical order of id name. It then
 * either hands every view to the private constructor or throws at the first id that is absent.
 * After that the instance never changes, and getRoot returns the ConstraintLayout the lookups
 * searched.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivityQueryChemicalsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null once built, because bind throws before the
   * constructor runs if any lookup fails.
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

  /**
   * tagQRCode and tagRFID are found by their own ids; bind never checks that they sit inside
   * tagGroup.
   */
  @NonNull
  public final RadioGroup tagGroup;

  @NonNull
  public final RadioButton tagQRCode;

  @NonNull
  public final RadioButton tagRFID;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so the only way in is bind, which has already null-checked every argument; this only
   * stores references.
   */
  private ActivityQueryChemicalsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText keyword, @NonNull LinearLayout listHeader, @NonNull TextView moduleName,
      @NonNull TextView pageInfo, @NonNull TextView pageNext, @NonNull LinearLayout pageOperate,
      @NonNull TextView pagePrev, @NonNull RecyclerView recyclerView, @NonNull TextView reset,
      @NonNull TextView search, @NonNull TextView selectCabinet,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RadioGroup tagGroup,
      @NonNull RadioButton tagQRCode, @NonNull RadioButton tagRFID, @NonNull TitleBar titleBar) {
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
    this.tagGroup = tagGroup;
    this.tagQRCode = tagQRCode;
    this.tagRFID = tagRFID;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryChemicalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryChemicalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false: parent, when given, only lends layout params to the root,
    // and the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_query_chemicals, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids. rootView itself must be a
   * ConstraintLayout, or the cast at the return throws ClassCastException.
   */
  @NonNull
  public static ActivityQueryChemicalsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the block, it still holds the id that
    // was not found.
    int id;
    // Each null result breaks out of this label to the error path. For example, if keyword and
    // listHeader resolve but moduleName does not, id equals R.id.moduleName at the break and the
    // later lookups never run.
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

      id = R.id.tagGroup;
      RadioGroup tagGroup = rootView.findViewById(id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.tagQRCode;
      RadioButton tagQRCode = rootView.findViewById(id);
      if (tagQRCode == null) {
        break missingId;
      }

      id = R.id.tagRFID;
      RadioButton tagRFID = rootView.findViewById(id);
      if (tagRFID == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityQueryChemicalsBinding((ConstraintLayout) rootView, keyword, listHeader,
          moduleName, pageInfo, pageNext, pageOperate, pagePrev, recyclerView, reset, search,
          selectCabinet, swipeRefreshLayout, tagGroup, tagQRCode, tagRFID, titleBar);
    }
    // Only a break reaches here; the String reuses the label's name, which Java allows because
    // labels and variables are kept apart.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with the full resource name, for example "com.ralvefen.chemical:id/keyword", rather than
    // returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
