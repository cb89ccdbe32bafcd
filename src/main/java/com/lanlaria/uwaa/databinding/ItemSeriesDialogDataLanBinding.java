/*
 * Binds the item_series_dialog_data_lan layout, which has the same four child IDs as the non-lan
 * data item, but here tvSeriesNo is a RegularTextView rather than a BoldTextView. Callers inflate
 * the layout or pass an existing tree to bind. bind checks all four children and only then builds
 * the binding, so every field of a returned instance refers to a view that was found.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemSeriesDialogDataLanBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind requires a ConstraintLayout here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBg;

    @NonNull
    public final AppCompatImageView ivLock;

    @NonNull
    public final LottieAnimationView lavPlaying;

    /**
     * Typed as RegularTextView, so the lookup in bind throws ClassCastException if this layout's
     * tvSeriesNo is some other class.
     */
    @NonNull
    public final RegularTextView tvSeriesNo;

    /**
     * Only bind calls this, after each argument has been checked for null.
     */
    private ItemSeriesDialogDataLanBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBg, @NonNull AppCompatImageView ivLock,
            @NonNull LottieAnimationView lavPlaying, @NonNull RegularTextView tvSeriesNo) {
        this.rootView = rootView;
        this.clBg = clBg;
        this.ivLock = ivLock;
        this.lavPlaying = lavPlaying;
        this.tvSeriesNo = tvSeriesNo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSeriesDialogDataLanBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout parameters from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSeriesDialogDataLanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the layout's root is returned rather than the
        // parent. Attaching, if asked for, is done by addView below.
        View root = inflater.inflate(R.layout.item_series_dialog_data_lan, parent, false);
        // A null parent with attachToParent true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSeriesDialogDataLanBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so that after a break the error path can name the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.clBg;
            // Searches the views under rootView, not rootView itself, and returns null if no view
            // has this ID.
            ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
            if (clBg == null) {
                break missingId;
            }

            id = R.id.ivLock;
            AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.lavPlaying;
            LottieAnimationView lavPlaying = ViewBindings.findChildViewById(rootView, id);
            if (lavPlaying == null) {
                break missingId;
            }

            id = R.id.tvSeriesNo;
            RegularTextView tvSeriesNo = ViewBindings.findChildViewById(rootView, id);
            if (tvSeriesNo == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ItemSeriesDialogDataLanBinding((ConstraintLayout) rootView, clBg, ivLock,
                    lavPlaying, tvSeriesNo);
        }
        // For example, if only ivLock is absent, the clBg check passes, id becomes R.id.ivLock,
        // and that resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Stops at the first missing view, so any absent views after it go unreported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
