/*
 * Binds the widget_person_auth layout into a caller-supplied parent rather than a standalone root:
 * inflate adds the layout's views to parent and then binds parent itself. bind searches for five
 * required views, including a Guideline, and keeps the given root as a plain View with no cast, so
 * any container type works.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

import java.util.Objects;

public final class WidgetPersonAuthBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given, not a tree this class
   * created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cardImg;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView pName;

  @NonNull
  public final TextView pPhone;

  @NonNull
  public final TextView status;

  private WidgetPersonAuthBinding(@NonNull View rootView, @NonNull ImageView cardImg,
      @NonNull Guideline guideline, @NonNull TextView pName, @NonNull TextView pPhone,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.cardImg = cardImg;
    this.guideline = guideline;
    this.pName = pName;
    this.pPhone = pPhone;
    this.status = status;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPersonAuthBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent, so the lookups in bind search
    // parent's whole subtree, including any views it already held.
    inflater.inflate(R.layout.widget_person_auth, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetPersonAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardImg;
      ImageView cardImg = rootView.findViewById(id);
      if (cardImg == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.pName;
      TextView pName = rootView.findViewById(id);
      if (pName == null) {
        break missingId;
      }

      id = R.id.pPhone;
      TextView pPhone = rootView.findViewById(id);
      if (pPhone == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      return new WidgetPersonAuthBinding(rootView, cardImg, guideline, pName, pPhone, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
