/*
 * Binds the item_chemical_cabinet layout, whose root is a single TextView exposed both through
 * getRoot and as cabinetName. No child lookup takes place, so bind only null-checks and casts.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

public final class ItemChemicalCabinetBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView cabinetName;

  private ItemChemicalCabinetBinding(@NonNull TextView rootView, @NonNull TextView cabinetName) {
    this.rootView = rootView;
    this.cabinetName = cabinetName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChemicalCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChemicalCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true the view is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chemical_cabinet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChemicalCabinetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cabinetName is the root view itself, not a child; a root that is not a TextView throws
    // ClassCastException here.
    TextView cabinetName = (TextView) rootView;

    return new ItemChemicalCabinetBinding((TextView) rootView, cabinetName);
  }
}
