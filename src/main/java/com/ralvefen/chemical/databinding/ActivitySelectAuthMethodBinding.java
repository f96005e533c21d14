/*
 * Exposes the six views of the activity_select_auth_method layout, among them two image views and
 * a title bar, as typed fields. Both inflate overloads end in bind, which walks the ids in order
 * and remembers the one it is checking. bind either returns a fully filled binding or throws,
 * naming the first absent view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivitySelectAuthMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView faceDetect;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final ImageView schoolCard;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySelectAuthMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView faceDetect, @NonNull Guideline guideline, @NonNull TextView header,
      @NonNull TextView moduleName, @NonNull ImageView schoolCard, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.faceDetect = faceDetect;
    this.guideline = guideline;
    this.header = header;
    this.moduleName = moduleName;
    this.schoolCard = schoolCard;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAuthMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the inflater has no parent from which to turn the
    // root's layout attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAuthMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_auth_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAuthMethodBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.faceDetect;
      ImageView faceDetect = rootView.findViewById(R.id.faceDetect);
      if (faceDetect == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(R.id.moduleName);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.schoolCard;
      ImageView schoolCard = rootView.findViewById(R.id.schoolCard);
      if (schoolCard == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be the ConstraintLayout at the top of this layout. Passing another layout's
      // root fails this cast with ClassCastException, or fails earlier with the missing-view
      // exception if its subtree lacks these ids.
      return new ActivitySelectAuthMethodBinding((ConstraintLayout) rootView, faceDetect, guideline,
          header, moduleName, schoolCard, titleBar);
    }
    // Reached only through a break, so id names the lookup that came back null. For example, with
    // header missing, faceDetect and guideline were found and the message names header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
