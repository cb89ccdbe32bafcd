/*
 * Binds the item_series_dialog_data layout by finding four required children (a ConstraintLayout,
 * an image view, a Lottie animation view and a BoldTextView) under a ConstraintLayout root. The
 * inflate overloads build the tree and pass it to bind, which checks every child before calling
 * the private constructor, so a returned binding has no null fields.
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
import com.lanlaria.uwaa.widget.BoldTextView;

public final class ItemSeriesDialogDataBinding implements ViewBinding {
    /**
     * Root of the bound tree, exposed through getRoot. bind requires it to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBg;

    @NonNull
    public final AppCompatImageView ivLock;

    /**
     * Holds a view from the Lottie library, so the layout needs that library present at inflate
     * time.
     */
    @NonNull
    public final LottieAnimationView lavPlaying;

    @NonNull
    public final BoldTextView tvSeriesNo;

    /**
     * Private, so bind's checks are always run before an instance exists.
     */
    private ItemSeriesDialogDataBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBg, @NonNull AppCompatImageView ivLock,
            @NonNull LottieAnimationView lavPlaying, @NonNull BoldTextView tvSeriesNo) {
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
    public static ItemSeriesDialogDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSeriesDialogDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the inflater returns this layout's root and not the parent, while
        // the parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.item_series_dialog_data, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSeriesDialogDataBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.clBg;
            // Looks only among views below rootView and gives null when the ID is absent. A view
            // of another class with this ID throws ClassCastException on assignment.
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
            BoldTextView tvSeriesNo = ViewBindings.findChildViewById(rootView, id);
            if (tvSeriesNo == null) {
                break missingId;
            }

            // Reached only when all four children were found. The cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new ItemSeriesDialogDataBinding((ConstraintLayout) rootView, clBg, ivLock,
                    lavPlaying, tvSeriesNo);
        }
        // For example, if only lavPlaying is absent, id holds R.id.lavPlaying here, and its
        // resource name becomes the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is named, because later ones are never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
