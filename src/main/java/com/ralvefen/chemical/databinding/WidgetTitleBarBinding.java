/*
 * Binds the widget_title_bar layout: inflate builds the tree, optionally adds it to a parent, and
 * bind resolves the back and home containers and the sysLogo image by id. The root must be a
 * ConstraintLayout, and a missing view aborts with the id of the first one absent in that order.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

public final class WidgetTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final ImageView sysLogo;

  private WidgetTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout back,
      @NonNull LinearLayout home, @NonNull ImageView sysLogo) {
    this.rootView = rootView;
    this.back = back;
    this.home = home;
    this.sysLogo = sysLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false and done by hand below, so inflate returns the new root rather
    // than parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      LinearLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.home;
      LinearLayout home = rootView.findViewById(id);
      if (home == null) {
        break missingId;
      }

      id = R.id.sysLogo;
      ImageView sysLogo = rootView.findViewById(id);
      if (sysLogo == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException for any
      // other root type.
      return new WidgetTitleBarBinding((ConstraintLayout) rootView, back, home, sysLogo);
    }
    // For example, when back and home exist but sysLogo does not, id is R.id.sysLogo and that name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
