/*
 * Gives typed access to the twelve views of the activity_steelyard_video layout: two guidelines, a
 * texture preview, the recording view, steelyardImg, a TitleBar, and text views for cancel, peel,
 * save, moduleName and the weighing tips and value. The inflate overloads parse the layout and
 * pass its root to bind. bind resolves every id in field order and only then calls the private
 * constructor, so a returned binding holds no null view. Any absent id stops binding at that point
 * with a NullPointerException naming it.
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

public final class ActivitySteelyardVideoBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; getRoot hands back this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline fields are bound like the visible widgets, so a layout without them fails bind like
   * any other missing view.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView peel;

  @NonNull
  public final TextureView previewView;

  /**
   * Bound as plain View, so any widget with R.id.recording satisfies the lookup.
   */
  @NonNull
  public final View recording;

  @NonNull
  public final TextView save;

  @NonNull
  public final ImageView steelyardImg;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView weighingTips;

  @NonNull
  public final TextView weighingValue;

  private ActivitySteelyardVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull TextView cancel, @NonNull Guideline guideline,
      @NonNull TextView moduleName, @NonNull TextView peel, @NonNull TextureView previewView,
      @NonNull View recording, @NonNull TextView save, @NonNull ImageView steelyardImg,
      @NonNull TitleBar titleBar, @NonNull TextView weighingTips, @NonNull TextView weighingValue) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.cancel = cancel;
    this.guideline = guideline;
    this.moduleName = moduleName;
    this.peel = peel;
    this.previewView = previewView;
    this.recording = recording;
    this.save = save;
    this.steelyardImg = steelyardImg;
    this.titleBar = titleBar;
    this.weighingTips = weighingTips;
    this.weighingValue = weighingValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySteelyardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySteelyardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does it, so the layout root, not the parent,
    // is returned. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_steelyard_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySteelyardVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups run in field order, and the first null jumps out with id holding that view's
    // id. For example, a missing save leaves id at R.id.save and skips steelyardImg through
    // weighingValue.
    missingId: {
      id = R.id.bottomGuideline;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.peel;
      TextView peel = rootView.findViewById(id);
      if (peel == null) {
        break missingId;
      }

      id = R.id.previewView;
      TextureView previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.recording;
      View recording = rootView.findViewById(id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.steelyardImg;
      ImageView steelyardImg = rootView.findViewById(id);
      if (steelyardImg == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // findViewById's generic result is cast on assignment, so a view of another class under
      // R.id.titleBar throws ClassCastException rather than taking the break.
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.weighingTips;
      TextView weighingTips = rootView.findViewById(id);
      if (weighingTips == null) {
        break missingId;
      }

      id = R.id.weighingValue;
      TextView weighingValue = rootView.findViewById(id);
      if (weighingValue == null) {
        break missingId;
      }

      return new ActivitySteelyardVideoBinding((ConstraintLayout) rootView, bottomGuideline, cancel,
          guideline, moduleName, peel, previewView, recording, save, steelyardImg, titleBar,
          weighingTips, weighingValue);
    }
    // Reached only by a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
