/*
 * Binds the one-child item_series_dialog_lan_tab layout: a ConstraintLayout root holding a
 * BoldTextView with ID tvTab. inflate builds the tree and passes it to bind, which confirms tvTab
 * exists before creating the binding.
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

public final class ItemSeriesDialogLanTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Non-null in every instance, because bind throws before construction if tvTab is absent.
     */
    @NonNull
    public final BoldTextView tvTab;

    private ItemSeriesDialogLanTabBinding(@NonNull ConstraintLayout rootView,
            @NonNull BoldTextView tvTab) {
        this.rootView = rootView;
        this.tvTab = tvTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSeriesDialogLanTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, leaving the root detached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSeriesDialogLanTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout's own root comes back. A true attachToParent then needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.item_series_dialog_lan_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSeriesDialogLanTabBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, a break here always means tvTab was not found under rootView.
        missingId: {
            id = R.id.tvTab;
            BoldTextView tvTab = ViewBindings.findChildViewById(rootView, id);
            if (tvTab == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemSeriesDialogLanTabBinding((ConstraintLayout) rootView, tvTab);
        }
        // Turns R.id.tvTab into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
