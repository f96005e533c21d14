/*
 * Binds the activity_main layout to typed fields so callers can reach its views without repeated
 * lookups. Callers get an instance from one of the inflate overloads, or from bind on a tree that
 * is already inflated. Both paths end in bind, which resolves every id once and hands the results
 * to the private constructor. After that, every public field is a non-null view inside the tree
 * that getRoot returns, and the binding holds no other state. The menu entries come back as
 * HomeMenuView instances, while the login details, the time and the logo are plain TextView,
 * CardView, ImageView and layout views.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;
import com.ralvefen.chemical.ui.widget.HomeMenuView;

/**
 * Unused-member warnings are silenced for the whole class, so a field that no caller reads raises
 * no warning.
 */
@SuppressWarnings("unused")
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is kept private and exposed through getRoot, which returns it
     * as the concrete ConstraintLayout rather than a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HomeMenuView inputStore;
    @NonNull
    public final View loginHorizontalLine;
    @NonNull
    public final ImageView loginImage;
    @NonNull
    public final CardView loginInfo;
    @NonNull
    public final ConstraintLayout loginLayout;
    @NonNull
    public final TextView loginRole;
    @NonNull
    public final TextView loginUser;
    @NonNull
    public final TextView logout;
    @NonNull
    public final LinearLayout menuFirstLine;
    @NonNull
    public final LinearLayout menuSecondLine;
    @NonNull
    public final LinearLayout notLoginLayout;
    @NonNull
    public final TextView nowTime;
    @NonNull
    public final HomeMenuView operateRecord;
    @NonNull
    public final HomeMenuView outputStore;
    @NonNull
    public final HomeMenuView queryChemicals;
    @NonNull
    public final HomeMenuView revert;
    @NonNull
    public final ImageView sysLogo;
    @NonNull
    public final HomeMenuView tagManagement;
    @NonNull
    public final TextView technicalSupport;
    /**
     * Typed as a plain View because bind looks it up as View, so a view of any class with this id
     * satisfies it. The titleBar fields of the other bindings are typed differently.
     */
    @NonNull
    public final View titleBar;
    @NonNull
    public final CardView unlock;
    @NonNull
    public final HomeMenuView use;
    @NonNull
    public final HomeMenuView waringRecord;

    /**
     * Private, so every instance passes through bind, which guarantees that each argument was
     * found. The argument order must match the call in bind, because many parameters share a type
     * and a swap would still compile while putting views in the wrong fields.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull HomeMenuView inputStore,
            @NonNull View loginHorizontalLine,
            @NonNull ImageView loginImage,
            @NonNull CardView loginInfo,
            @NonNull ConstraintLayout loginLayout,
            @NonNull TextView loginRole,
            @NonNull TextView loginUser,
            @NonNull TextView logout,
            @NonNull LinearLayout menuFirstLine,
            @NonNull LinearLayout menuSecondLine,
            @NonNull LinearLayout notLoginLayout,
            @NonNull TextView nowTime,
            @NonNull HomeMenuView operateRecord,
            @NonNull HomeMenuView outputStore,
            @NonNull HomeMenuView queryChemicals,
            @NonNull HomeMenuView revert,
            @NonNull ImageView sysLogo,
            @NonNull HomeMenuView tagManagement,
            @NonNull TextView technicalSupport,
            @NonNull View titleBar,
            @NonNull CardView unlock,
            @NonNull HomeMenuView use,
            @NonNull HomeMenuView waringRecord) {
        this.rootView = rootView;
        this.inputStore = inputStore;
        this.loginHorizontalLine = loginHorizontalLine;
        this.loginImage = loginImage;
        this.loginInfo = loginInfo;
        this.loginLayout = loginLayout;
        this.loginRole = loginRole;
        this.loginUser = loginUser;
        this.logout = logout;
        this.menuFirstLine = menuFirstLine;
        this.menuSecondLine = menuSecondLine;
        this.notLoginLayout = notLoginLayout;
        this.nowTime = nowTime;
        this.operateRecord = operateRecord;
        this.outputStore = outputStore;
        this.queryChemicals = queryChemicals;
        this.revert = revert;
        this.sysLogo = sysLogo;
        this.tagManagement = tagManagement;
        this.technicalSupport = technicalSupport;
        this.titleBar = titleBar;
        this.unlock = unlock;
        this.use = use;
        this.waringRecord = waringRecord;
    }

    /**
     * Returns the exact object that was passed to bind, narrowed to ConstraintLayout. This is the
     * view to hand to setContentView or to add to a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is never
     * attached.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false while still supplying parent lets the inflater build layout params from
        // parent without attaching. With true, inflate would return parent instead of the layout
        // root, and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because this call dereferences it.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findViewById searches rootView and its descendants, and the assignment casts the result
     * to the declared type. A view with the right id but a different class therefore throws
     * ClassCastException instead of reaching the missing-id path. The checks run in a fixed order
     * starting with inputStore, so when several ids are absent only the earliest is reported.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The return inside the block is its only normal exit. Reaching the code after the block
        // means some lookup returned null, and id still holds that lookup's id.
        missingId: {
            id = R.id.inputStore;
            HomeMenuView inputStore = rootView.findViewById(id);
            if (inputStore == null) {
                break missingId;
            }

            id = R.id.loginHorizontalLine;
            View loginHorizontalLine = rootView.findViewById(id);
            if (loginHorizontalLine == null) {
                break missingId;
            }

            id = R.id.loginImage;
            ImageView loginImage = rootView.findViewById(id);
            if (loginImage == null) {
                break missingId;
            }

            id = R.id.loginInfo;
            CardView loginInfo = rootView.findViewById(id);
            if (loginInfo == null) {
                break missingId;
            }

            id = R.id.loginLayout;
            ConstraintLayout loginLayout = rootView.findViewById(id);
            if (loginLayout == null) {
                break missingId;
            }

            id = R.id.loginRole;
            TextView loginRole = rootView.findViewById(id);
            if (loginRole == null) {
                break missingId;
            }

            id = R.id.loginUser;
            TextView loginUser = rootView.findViewById(id);
            if (loginUser == null) {
                break missingId;
            }

            id = R.id.logout;
            TextView logout = rootView.findViewById(id);
            if (logout == null) {
                break missingId;
            }

            id = R.id.menuFirstLine;
            LinearLayout menuFirstLine = rootView.findViewById(id);
            if (menuFirstLine == null) {
                break missingId;
            }

            id = R.id.menuSecondLine;
            LinearLayout menuSecondLine = rootView.findViewById(id);
            if (menuSecondLine == null) {
                break missingId;
            }

            id = R.id.notLoginLayout;
            LinearLayout notLoginLayout = rootView.findViewById(id);
            if (notLoginLayout == null) {
                break missingId;
            }

            id = R.id.nowTime;
            TextView nowTime = rootView.findViewById(id);
            if (nowTime == null) {
                break missingId;
            }

            id = R.id.operateRecord;
            HomeMenuView operateRecord = rootView.findViewById(id);
            if (operateRecord == null) {
                break missingId;
            }

            id = R.id.outputStore;
            HomeMenuView outputStore = rootView.findViewById(id);
            if (outputStore == null) {
                break missingId;
            }

            id = R.id.queryChemicals;
            HomeMenuView queryChemicals = rootView.findViewById(id);
            if (queryChemicals == null) {
                break missingId;
            }

            id = R.id.revert;
            HomeMenuView revert = rootView.findViewById(id);
            if (revert == null) {
                break missingId;
            }

            id = R.id.sysLogo;
            ImageView sysLogo = rootView.findViewById(id);
            if (sysLogo == null) {
                break missingId;
            }

            id = R.id.tagManagement;
            HomeMenuView tagManagement = rootView.findViewById(id);
            if (tagManagement == null) {
                break missingId;
            }

            id = R.id.technicalSupport;
            TextView technicalSupport = rootView.findViewById(id);
            if (technicalSupport == null) {
                break missingId;
            }

            id = R.id.titleBar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.unlock;
            CardView unlock = rootView.findViewById(id);
            if (unlock == null) {
                break missingId;
            }

            id = R.id.use;
            HomeMenuView use = rootView.findViewById(id);
            if (use == null) {
                break missingId;
            }

            id = R.id.waringRecord;
            HomeMenuView waringRecord = rootView.findViewById(id);
            if (waringRecord == null) {
                break missingId;
            }

            // The cast requires rootView itself to be a ConstraintLayout. Binding a subtree, or a
            // layout with a different root, throws ClassCastException here even after every lookup
            // has succeeded.
            return new ActivityMainBinding((ConstraintLayout) rootView, inputStore,
                    loginHorizontalLine, loginImage, loginInfo, loginLayout, loginRole, loginUser,
                    logout, menuFirstLine, menuSecondLine, notLoginLayout, nowTime, operateRecord,
                    outputStore, queryChemicals, revert, sysLogo, tagManagement, technicalSupport,
                    titleBar, unlock, use, waringRecord);
        }
        // getResourceName returns the full form, e.g. "com.ralvefen.chemical:id/inputStore", which
        // follows the fixed prefix in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means a layout without a required view is caught at bind time, never later
        // as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
