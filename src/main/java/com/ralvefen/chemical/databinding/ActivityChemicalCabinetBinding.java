/*
 * Binds the views of the activity_chemical_cabinet layout to typed final fields so callers skip
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind, which
 * looks up each required id once and passes the results to the private constructor. bind can also
 * be called directly on a root that was inflated elsewhere. Any absent id stops binding with a
 * NullPointerException naming that id, so a built instance never holds a null view.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivityChemicalCabinetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cabinetName;

  @NonNull
  public final ImageView doorImg;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subName;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is already known to
   * be non-null.
   */
  private ActivityChemicalCabinetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cabinetName, @NonNull ImageView doorImg, @NonNull TextView moduleName,
      @NonNull RecyclerView recyclerView, @NonNull TextView subName, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.cabinetName = cabinetName;
    this.doorImg = doorImg;
    this.moduleName = moduleName;
    this.recyclerView = recyclerView;
    this.subName = subName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChemicalCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout params, then adds the
   * root itself; passing true therefore needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityChemicalCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chemical_cabinet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChemicalCabinetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block before the constructor call and falls through to the error path,
    // with id still holding the view that was not found.
    missingId: {
      id = R.id.cabinetName;
      // findViewById searches the root and all its descendants, so the view may sit at any depth
      // of the layout.
      TextView cabinetName = rootView.findViewById(id);
      if (cabinetName == null) {
        break missingId;
      }

      id = R.id.doorImg;
      ImageView doorImg = rootView.findViewById(id);
      if (doorImg == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subName;
      TextView subName = rootView.findViewById(id);
      if (subName == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown here.
      return new ActivityChemicalCabinetBinding((ConstraintLayout) rootView, cabinetName, doorImg,
          moduleName, recyclerView, subName, titleBar);
    }
    // Only the first missing id is reported; for example, if doorImg and subName were both absent,
    // the search stops at doorImg and the message ends with a name of the form package:id/doorImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
