/*
 * Binds the item_series_dialog_tab layout: a ConstraintLayout root with two required children, the
 * view tabIndicatorBottomLine and the BoldTextView tvTab. The inflate methods create the tree and
 * pass it to bind, which finds both children in that order and builds the binding only when both
 * exist.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;

public final class ItemSeriesDialogTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any view class with this ID passes the lookup.
     */
    @NonNull
    public final View tabIndicatorBottomLine;

    @NonNull
    public final BoldTextView tvTab;

    private ItemSeriesDialogTabBinding(@NonNull ConstraintLayout rootView,
            @NonNull View tabIndicatorBottomLine, @NonNull BoldTextView tvTab) {
        this.rootView = rootView;
        this.tabIndicatorBottomLine = tabIndicatorBottomLine;
        this.tvTab = tvTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSeriesDialogTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root has no container layout parameters and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSeriesDialogTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns this layout's root. When attachToParent is true,
        // the root is added afterward and parent must be non-null.
        View root = inflater.inflate(R.layout.item_series_dialog_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSeriesDialogTabBinding bind(@NonNull View rootView) {
        // Set before each of the two lookups. For example, if tabIndicatorBottomLine is found but
        // tvTab is not, id ends as R.id.tvTab.
        int id;
        missingId: {
            id = R.id.tabIndicatorBottomLine;
            View tabIndicatorBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (tabIndicatorBottomLine == null) {
                break missingId;
            }

            id = R.id.tvTab;
            BoldTextView tvTab = ViewBindings.findChildViewById(rootView, id);
            if (tvTab == null) {
                break missingId;
            }

            // Reached only when both children exist. The cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new ItemSeriesDialogTabBinding((ConstraintLayout) rootView,
                    tabIndicatorBottomLine, tvTab);
        }
        // Names only the first missing child, so if tabIndicatorBottomLine is absent, tvTab is
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
