/*
 * Binds the views of the activity_chemicals_detail layout, including one ViewStub, to typed final
 * fields. The inflate overloads create the layout and hand its root to bind, which resolves each
 * required id once and builds the instance only when all of them are found. Any missing id ends
 * binding with a NullPointerException naming it. The stub field refers to the placeholder itself,
 * not to any layout it later inflates.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivityChemicalsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ViewStub placeholder; ViewStub.inflate replaces the stub in the hierarchy, so the
   * inflated content is reached through that call's return value rather than through this field.
   */
  @NonNull
  public final ViewStub content;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final ImageView printImage;

  @NonNull
  public final LinearLayout printTag;

  @NonNull
  public final TextView printText;

  @NonNull
  public final TitleBar titleBar;

  private ActivityChemicalsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub content, @NonNull TextView moduleName, @NonNull ImageView printImage,
      @NonNull LinearLayout printTag, @NonNull TextView printText, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.moduleName = moduleName;
    this.printImage = printImage;
    this.printTag = printTag;
    this.printText = printText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChemicalsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the parent must be non-null, because the root is inflated detached
   * and then added with addView.
   */
  @NonNull
  public static ActivityChemicalsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chemicals_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChemicalsDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out here, skipping the constructor and leaving id
    // set to that view for the error message.
    missingId: {
      id = R.id.content;
      // The stub is found only while it is still in the hierarchy, so bind has to run before the
      // stub has been inflated.
      ViewStub content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.printImage;
      ImageView printImage = rootView.findViewById(id);
      if (printImage == null) {
        break missingId;
      }

      id = R.id.printTag;
      LinearLayout printTag = rootView.findViewById(id);
      if (printTag == null) {
        break missingId;
      }

      id = R.id.printText;
      TextView printText = rootView.findViewById(id);
      if (printText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityChemicalsDetailBinding((ConstraintLayout) rootView, content, moduleName,
          printImage, printTag, printText, titleBar);
    }
    // For example, a layout without printTag stops the search at that lookup and the message ends
    // with a name such as package:id/printTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
