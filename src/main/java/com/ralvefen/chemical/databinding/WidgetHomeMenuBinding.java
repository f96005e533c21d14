/*
 * Binds the widget_home_menu layout: inflate creates the tree and bind resolves two child views by
 * id, reusing the root itself as menuLayout. Lookups run in order and stop at the first missing
 * id.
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
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

public final class WidgetHomeMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final TextView menuName;

  private WidgetHomeMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView menuImage,
      @NonNull ConstraintLayout menuLayout, @NonNull TextView menuName) {
    this.rootView = rootView;
    this.menuImage = menuImage;
    this.menuLayout = menuLayout;
    this.menuName = menuName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it; parent
    // is still passed so the root's layout params fit that container.
    View root = inflater.inflate(R.layout.widget_home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHomeMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.menuImage;
      ImageView menuImage = rootView.findViewById(id);
      if (menuImage == null) {
        break missingId;
      }

      // No lookup here: menuLayout and getRoot() return the same object, and a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout menuLayout = (ConstraintLayout) rootView;

      id = R.id.menuName;
      TextView menuName = rootView.findViewById(id);
      if (menuName == null) {
        break missingId;
      }

      return new WidgetHomeMenuBinding((ConstraintLayout) rootView, menuImage, menuLayout,
          menuName);
    }
    // id still holds the identifier that failed, so the message names exactly that view, for
    // example menuName when only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
