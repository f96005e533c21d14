/*
 * Holds typed references to the views of the item_recycler_main layout: a LinearLayout root, one
 * ImageView and five TextViews. The static inflate methods create the view tree and route it
 * through bind. bind resolves the six children in a fixed order and builds the binding only after
 * every lookup succeeds, so no public field of a returned instance is null. Callers fill the views
 * through the fields and display the result through getRoot.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

public final class ItemRecyclerMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemMainIcon;

  @NonNull
  public final TextView itemMainMac;

  @NonNull
  public final TextView itemMainName;

  @NonNull
  public final TextView itemMainNameCollect;

  @NonNull
  public final TextView itemMainPair;

  @NonNull
  public final TextView itemMainRssi;

  private ItemRecyclerMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemMainIcon,
      @NonNull TextView itemMainMac, @NonNull TextView itemMainName,
      @NonNull TextView itemMainNameCollect, @NonNull TextView itemMainPair,
      @NonNull TextView itemMainRssi) {
    this.rootView = rootView;
    this.itemMainIcon = itemMainIcon;
    this.itemMainMac = itemMainMac;
    this.itemMainName = itemMainName;
    this.itemMainNameCollect = itemMainNameCollect;
    this.itemMainPair = itemMainPair;
    this.itemMainRssi = itemMainRssi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, which receives false. The root is added here
    // only when requested, so a true flag needs a non-null parent. A non-null parent without
    // attachment still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_recycler_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup first stores its ID in id, so breaking out leaves the ID of the first view that
    // was not found. Only the return below leaves the block normally.
    missingId: {
      id = R.id.item_main_icon;
      ImageView itemMainIcon = rootView.findViewById(id);
      if (itemMainIcon == null) {
        break missingId;
      }

      id = R.id.item_main_mac;
      TextView itemMainMac = rootView.findViewById(id);
      if (itemMainMac == null) {
        break missingId;
      }

      id = R.id.item_main_name;
      TextView itemMainName = rootView.findViewById(id);
      if (itemMainName == null) {
        break missingId;
      }

      id = R.id.item_main_name_collect;
      TextView itemMainNameCollect = rootView.findViewById(id);
      if (itemMainNameCollect == null) {
        break missingId;
      }

      id = R.id.item_main_pair;
      TextView itemMainPair = rootView.findViewById(id);
      if (itemMainPair == null) {
        break missingId;
      }

      id = R.id.item_main_rssi;
      TextView itemMainRssi = rootView.findViewById(id);
      if (itemMainRssi == null) {
        break missingId;
      }

      // The unchecked cast means bind accepts only a LinearLayout root. Passing another view type
      // fails with ClassCastException once all six children have been found.
      return new ItemRecyclerMainBinding((LinearLayout) rootView, itemMainIcon, itemMainMac,
          itemMainName, itemMainNameCollect, itemMainPair, itemMainRssi);
    }
    // Reached only through a break. The stored numeric ID is turned into a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
