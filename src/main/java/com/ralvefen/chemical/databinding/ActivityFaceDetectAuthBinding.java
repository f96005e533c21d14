/*
 * Binds the views of the activity_face_detect_auth layout to typed final fields. The inflate
 * overloads build the layout and pass its root to bind, which looks up each of the seven required
 * child ids in turn and constructs the instance only after all of them are found. bind can also
 * wrap a root inflated elsewhere. The first missing id ends binding with a NullPointerException
 * that carries that id's resource name, so a returned instance holds no null view.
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

public final class ActivityFaceDetectAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authTips;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final TextView cameraTips;

  /**
   * Layout-only Guideline, kept as a field because bind requires it like every other view.
   */
  @NonNull
  public final Guideline middleLine;

  @NonNull
  public final TextView moduleName;

  /**
   * TextureView from the layout, typed so callers can use TextureView methods without casting.
   */
  @NonNull
  public final TextureView texturePreview;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Called only from bind once every lookup has returned a view, in the same argument order bind
   * uses.
   */
  private ActivityFaceDetectAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authTips, @NonNull ImageView camera, @NonNull TextView cameraTips,
      @NonNull Guideline middleLine, @NonNull TextView moduleName,
      @NonNull TextureView texturePreview, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.authTips = authTips;
    this.camera = camera;
    this.cameraTips = cameraTips;
    this.middleLine = middleLine;
    this.moduleName = moduleName;
    this.texturePreview = texturePreview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDetectAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root itself, so passing attachToParent true with a null parent
   * fails at addView.
   */
  @NonNull
  public static ActivityFaceDetectAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_detect_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDetectAuthBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the constructor and reaches the error path with id naming
    // the view that was not found.
    missingId: {
      id = R.id.authTips;
      TextView authTips = rootView.findViewById(id);
      if (authTips == null) {
        break missingId;
      }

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

      // The resource id is middle_line while the field is middleLine, so renaming either one means
      // updating this lookup and the field separately.
      id = R.id.middle_line;
      Guideline middleLine = rootView.findViewById(id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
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

      // The cast requires the layout's top view to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown.
      return new ActivityFaceDetectAuthBinding((ConstraintLayout) rootView, authTips, camera,
          cameraTips, middleLine, moduleName, texturePreview, titleBar);
    }
    // Only the first missing view is reported; if texturePreview were absent the message would end
    // with a name of the form package:id/texturePreview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
