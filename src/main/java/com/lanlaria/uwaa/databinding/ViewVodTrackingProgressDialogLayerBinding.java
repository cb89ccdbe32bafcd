/*
 * Binds the tracking progress dialog layer: a LinearLayout root holding current and total duration
 * labels. inflate builds the layout and can attach it to a parent. bind fills the fields and
 * throws NullPointerException naming the first label that is absent.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ViewVodTrackingProgressDialogLayerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind passes the root itself for this field rather than looking up a
     * child.
     */
    @NonNull
    public final LinearLayout llTrackingSeekbar;

    @NonNull
    public final RegularTextView tvCurDuration;

    @NonNull
    public final RegularTextView tvTotalDuration;

    /**
     * Private; bind calls it only after both labels are found.
     */
    private ViewVodTrackingProgressDialogLayerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llTrackingSeekbar, @NonNull RegularTextView tvCurDuration,
            @NonNull RegularTextView tvTotalDuration) {
        this.rootView = rootView;
        this.llTrackingSeekbar = llTrackingSeekbar;
        this.tvCurDuration = tvCurDuration;
        this.tvTotalDuration = tvTotalDuration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVodTrackingProgressDialogLayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the view stays detached with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVodTrackingProgressDialogLayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_vod_tracking_progress_dialog_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVodTrackingProgressDialogLayerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Both casts run before the lookups, so a root that is not a LinearLayout throws
            // ClassCastException before any missing-id check.
            LinearLayout root = (LinearLayout) rootView;
            LinearLayout llTrackingSeekbar = (LinearLayout) rootView;
            // Assigned before the lookup so that the path after a break reports this id.
            id = R.id.tvCurDuration;
            RegularTextView tvCurDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvCurDuration == null) {
                break missingId;
            }
            id = R.id.tvTotalDuration;
            RegularTextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDuration == null) {
                break missingId;
            }

            // root and llTrackingSeekbar are one view passed twice.
            return new ViewVodTrackingProgressDialogLayerBinding(root, llTrackingSeekbar,
                    tvCurDuration, tvTotalDuration);
        }
        // Reached only through a break, with id naming whichever label was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
