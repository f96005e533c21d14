/*
 * Gives typed access to the six views of the activity_settings_scan layout: back, confirm, and the
 * baudRate and path text views with their labels. The inflate overloads parse the layout and call
 * bind. bind finds each view by id in field order and builds the binding through the private
 * constructor, or throws if any view is absent.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

public final class ActivitySettingsScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView baudRate;

  @NonNull
  public final TextView baudRateLabel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView path;

  @NonNull
  public final TextView pathLabel;

  private ActivitySettingsScanBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout back,
      @NonNull TextView baudRate, @NonNull TextView baudRateLabel, @NonNull TextView confirm,
      @NonNull TextView path, @NonNull TextView pathLabel) {
    this.rootView = rootView;
    this.back = back;
    this.baudRate = baudRate;
    this.baudRateLabel = baudRateLabel;
    this.confirm = confirm;
    this.path = path;
    this.pathLabel = pathLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsScanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned root the layout's top view;
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_settings_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first null. With back and baudRate present
    // but baudRateLabel missing, id still holds R.id.baudRateLabel when control jumps past the
    // return.
    missingId: {
      id = R.id.back;
      LinearLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.baudRate;
      TextView baudRate = rootView.findViewById(id);
      if (baudRate == null) {
        break missingId;
      }

      id = R.id.baudRateLabel;
      TextView baudRateLabel = rootView.findViewById(id);
      if (baudRateLabel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.path;
      TextView path = rootView.findViewById(id);
      if (path == null) {
        break missingId;
      }

      id = R.id.pathLabel;
      TextView pathLabel = rootView.findViewById(id);
      if (pathLabel == null) {
        break missingId;
      }

      return new ActivitySettingsScanBinding((LinearLayout) rootView, back, baudRate, baudRateLabel,
          confirm, path, pathLabel);
    }
    // The local string shares the block label's name without conflict, since labels and variables
    // live in separate namespaces in Java.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
