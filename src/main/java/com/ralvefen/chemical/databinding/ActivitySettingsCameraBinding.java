/*
 * Gives typed access to the five views of the activity_settings_camera layout. Both inflate
 * overloads end in bind, which looks the views up under the root and passes them to the private
 * constructor, so a binding exists only when every view was found. getRoot returns the tree to
 * show.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

public final class ActivitySettingsCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView changeCamera;

  @NonNull
  public final LinearLayout confirm;

  @NonNull
  public final TextureView texturePreview;

  @NonNull
  public final TextView title;

  private ActivitySettingsCameraBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout back,
      @NonNull TextView changeCamera, @NonNull LinearLayout confirm,
      @NonNull TextureView texturePreview, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.changeCamera = changeCamera;
    this.confirm = confirm;
    this.texturePreview = texturePreview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is done by hand so the
    // layout's own root is returned, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_settings_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. If back
    // exists but changeCamera does not, the message names changeCamera and confirm is never
    // searched.
    missingId: {
      id = R.id.back;
      LinearLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.changeCamera;
      TextView changeCamera = rootView.findViewById(id);
      if (changeCamera == null) {
        break missingId;
      }

      id = R.id.confirm;
      LinearLayout confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.texturePreview;
      TextureView texturePreview = rootView.findViewById(id);
      if (texturePreview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivitySettingsCameraBinding((LinearLayout) rootView, back, changeCamera,
          confirm, texturePreview, title);
    }
    // Only reached through a break; the numeric id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
