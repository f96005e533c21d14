/*
 * Binds the activity_login layout to typed fields. inflate loads the layout and hands its root to
 * bind, which looks up the camera image, its tips text, a guideline, a TextureView and the title
 * bar, in that order. Only when all five are found is the private constructor called. Otherwise
 * bind throws with the resource name of the first missing id.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final TextView cameraTips;

  @NonNull
  public final Guideline middleLine;

  /**
   * The TextureView is exposed as it is. Its surface becomes usable only after the view is
   * attached to a window, so holding this reference does not mean a preview surface is ready.
   */
  @NonNull
  public final TextureView texturePreview;

  @NonNull
  public final TitleBar titleBar;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView camera,
      @NonNull TextView cameraTips, @NonNull Guideline middleLine,
      @NonNull TextureView texturePreview, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraTips = cameraTips;
    this.middleLine = middleLine;
    this.texturePreview = texturePreview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.camera;
      ImageView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraTips;
      TextView cameraTips = rootView.findViewById(id);
      if (cameraTips == null) {
        break missingId;
      }

      // The layout id middle_line maps to the camel-case field middleLine, so both must change
      // together if the id is renamed.
      id = R.id.middle_line;
      Guideline middleLine = rootView.findViewById(id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.texturePreview;
      TextureView texturePreview = rootView.findViewById(id);
      if (texturePreview == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even though every
      // child lookup succeeded.
      return new ActivityLoginBinding((ConstraintLayout) rootView, camera, cameraTips, middleLine,
          texturePreview, titleBar);
    }
    // id still holds the value from the lookup that failed, so only the first missing view is
    // named, even when later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
