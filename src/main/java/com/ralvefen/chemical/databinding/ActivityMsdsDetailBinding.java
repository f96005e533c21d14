/*
 * Binds the activity_msds_detail layout. bind resolves a back control, a progress bar, a QR image,
 * a title text and a WebView once, and keeps them as non-null public fields. The inflate overloads
 * inflate the layout and defer to bind, and getRoot exposes the ConstraintLayout root.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.tencent.smtt.sdk.WebView;

@SuppressWarnings("unused")
public final class ActivityMsdsDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView back;
    @NonNull
    public final ProgressBar progressbar;
    @NonNull
    public final ImageView qrCode;
    @NonNull
    public final TextView titleBar;
    /**
     * This is com.tencent.smtt.sdk.WebView, not android.webkit.WebView, so the layout's view with
     * this id must be that class or the cast in bind fails.
     */
    @NonNull
    public final WebView webView;

    private ActivityMsdsDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView back,
            @NonNull ProgressBar progressbar,
            @NonNull ImageView qrCode,
            @NonNull TextView titleBar,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.back = back;
        this.progressbar = progressbar;
        this.qrCode = qrCode;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMsdsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMsdsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, letting parent supply layout params only, so the layout root rather
        // than parent is returned. It is added to parent below only when asked, and that path
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_msds_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMsdsDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.back;
            TextView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = rootView.findViewById(id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.qrCode;
            ImageView qrCode = rootView.findViewById(id);
            if (qrCode == null) {
                break missingId;
            }

            // In this binding titleBar is a TextView. The same id has a different type in the
            // other bindings, because each binding follows its own layout.
            id = R.id.titleBar;
            TextView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The root cast requires the tree's top
            // view to be a ConstraintLayout.
            return new ActivityMsdsDetailBinding((ConstraintLayout) rootView, back, progressbar,
                    qrCode, titleBar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the first absent id in the order above, starting with back.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
