/*
 * Gives typed access to the activity_tare_setting layout, under a ConstraintLayout root. This
 * covers text views for moduleName, peel, save, weighingTips and weighingValue plus a TitleBar.
 * The inflate overloads parse the layout and call bind, which resolves the six ids in field order
 * and constructs the binding only once all are found. The first missing id ends binding with a
 * NullPointerException carrying its resource name.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.TitleBar;

public final class ActivityTareSettingBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView peel;

  @NonNull
  public final TextView save;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView weighingTips;

  @NonNull
  public final TextView weighingValue;

  private ActivityTareSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moduleName, @NonNull TextView peel, @NonNull TextView save,
      @NonNull TitleBar titleBar, @NonNull TextView weighingTips, @NonNull TextView weighingValue) {
    this.rootView = rootView;
    this.moduleName = moduleName;
    this.peel = peel;
    this.save = save;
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
  public static ActivityTareSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTareSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is done below so the layout's root is
    // returned. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_tare_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTareSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null. With moduleName, peel and save present but titleBar absent,
    // id is R.id.titleBar at the break and the weighing views are never searched.
    missingId: {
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

      id = R.id.save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleBar;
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

      // Casting to ConstraintLayout fails with ClassCastException if the layout root is another
      // type.
      return new ActivityTareSettingBinding((ConstraintLayout) rootView, moduleName, peel, save,
          titleBar, weighingTips, weighingValue);
    }
    // Only reached through a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
