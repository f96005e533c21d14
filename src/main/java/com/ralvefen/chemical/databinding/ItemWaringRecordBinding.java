/*
 * Binds the item_waring_record layout to typed fields: inflate builds the view tree and hands its
 * root to bind, which looks up six required child views by id and wraps them together with the
 * root. Each instance holds fixed references into one tree and is never rebound. bind expects a
 * ConstraintLayout root and stops at the first id it cannot find.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

public final class ItemWaringRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmContent;

  @NonNull
  public final TextView alarmMode;

  @NonNull
  public final TextView alarmTime;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView handlingStatus;

  @NonNull
  public final TextView liableUserNames;

  private ItemWaringRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alarmContent, @NonNull TextView alarmMode, @NonNull TextView alarmTime,
      @NonNull LinearLayout content, @NonNull TextView handlingStatus,
      @NonNull TextView liableUserNames) {
    this.rootView = rootView;
    this.alarmContent = alarmContent;
    this.alarmMode = alarmMode;
    this.alarmTime = alarmTime;
    this.content = content;
    this.handlingStatus = handlingStatus;
    this.liableUserNames = liableUserNames;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaringRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the root's layout params, so use the three-argument
    // form when the view will sit inside a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaringRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root's layout params be resolved against parent
    // without adding it yet; attachToParent true needs a non-null parent, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.item_waring_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaringRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alarmContent;
      TextView alarmContent = rootView.findViewById(id);
      if (alarmContent == null) {
        break missingId;
      }

      id = R.id.alarmMode;
      TextView alarmMode = rootView.findViewById(id);
      if (alarmMode == null) {
        break missingId;
      }

      id = R.id.alarmTime;
      TextView alarmTime = rootView.findViewById(id);
      if (alarmTime == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.handlingStatus;
      TextView handlingStatus = rootView.findViewById(id);
      if (handlingStatus == null) {
        break missingId;
      }

      id = R.id.liableUserNames;
      TextView liableUserNames = rootView.findViewById(id);
      if (liableUserNames == null) {
        break missingId;
      }

      // The cast holds only when the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemWaringRecordBinding((ConstraintLayout) rootView, alarmContent, alarmMode,
          alarmTime, content, handlingStatus, liableUserNames);
    }
    // Example: if alarmTime is the first view missing, id still holds R.id.alarmTime, and its full
    // resource name in package:type/entry form goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
