/*
 * Holds typed references to the views of the item_message_adapter layout: a LinearLayout root and
 * four TextViews. Both inflate methods build the view tree and pass it to bind. bind looks up each
 * child by ID and calls the private constructor only when all four are found, so every public
 * field of a returned binding is non-null.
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

public final class ItemMessageAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemMessageFragmentData;

  @NonNull
  public final TextView itemMessageFragmentSign;

  @NonNull
  public final TextView itemMessageFragmentSign2;

  @NonNull
  public final TextView itemMessageFragmentTime;

  private ItemMessageAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemMessageFragmentData, @NonNull TextView itemMessageFragmentSign,
      @NonNull TextView itemMessageFragmentSign2, @NonNull TextView itemMessageFragmentTime) {
    this.rootView = rootView;
    this.itemMessageFragmentData = itemMessageFragmentData;
    this.itemMessageFragmentSign = itemMessageFragmentSign;
    this.itemMessageFragmentSign2 = itemMessageFragmentSign2;
    this.itemMessageFragmentTime = itemMessageFragmentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach the view. A non-null parent still lets it build
    // matching layout parameters. When attachToParent is true the root is added here instead,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_message_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageAdapterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that was not
    // found. The block ends only by returning or by breaking out.
    missingId: {
      id = R.id.item_message_fragment_data;
      TextView itemMessageFragmentData = rootView.findViewById(id);
      if (itemMessageFragmentData == null) {
        break missingId;
      }

      id = R.id.item_message_fragment_sign;
      TextView itemMessageFragmentSign = rootView.findViewById(id);
      if (itemMessageFragmentSign == null) {
        break missingId;
      }

      id = R.id.item_message_fragment_sign_2;
      TextView itemMessageFragmentSign2 = rootView.findViewById(id);
      if (itemMessageFragmentSign2 == null) {
        break missingId;
      }

      id = R.id.item_message_fragment_time;
      TextView itemMessageFragmentTime = rootView.findViewById(id);
      if (itemMessageFragmentTime == null) {
        break missingId;
      }

      // The root is cast without a check, so bind needs a LinearLayout root. Any other type throws
      // ClassCastException, but only after all four children are found.
      return new ItemMessageAdapterBinding((LinearLayout) rootView, itemMessageFragmentData,
          itemMessageFragmentSign, itemMessageFragmentSign2, itemMessageFragmentTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
