/*
 * Holds typed references to the views of the widget_watch_task layout, so callers can reach them
 * without doing their own id lookups. A caller either inflates the layout through one of the
 * inflate methods or passes an already inflated root to bind. Both paths end in bind, which finds
 * every required child and then either builds the holder or throws an exception naming the first
 * missing id. The root ConstraintLayout is exposed both by getRoot and as clGroup.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;

public final class WidgetWatchTaskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clGroup;

    @NonNull
    public final ConstraintLayout clLottieView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final LinearLayout llReward;

    @NonNull
    public final LottieAnimationView lottieViewFinish;

    @NonNull
    public final LottieAnimationView lottieViewStart;

    @NonNull
    public final BoldTextView tvTaskContent;

    @NonNull
    public final BoldTextView tvTaskReward;

    @NonNull
    public final View vEndPadding;

    @NonNull
    public static WidgetWatchTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so any layout params the layout's root
        // declares for a container are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetWatchTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false and then added by hand. This keeps the
        // return value the inflated root rather than the parent, and bind needs that root for its
        // cast and its child lookups.
        View view = inflater.inflate(R.layout.widget_watch_task, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private WidgetWatchTaskBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clGroup, @NonNull ConstraintLayout clLottieView,
            @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llReward,
            @NonNull LottieAnimationView lottieViewFinish,
            @NonNull LottieAnimationView lottieViewStart, @NonNull BoldTextView tvTaskContent,
            @NonNull BoldTextView tvTaskReward, @NonNull View vEndPadding) {
        this.rootView = rootView;
        this.clGroup = clGroup;
        this.clLottieView = clLottieView;
        this.ivClose = ivClose;
        this.llReward = llReward;
        this.lottieViewFinish = lottieViewFinish;
        this.lottieViewStart = lottieViewStart;
        this.tvTaskContent = tvTaskContent;
        this.tvTaskReward = tvTaskReward;
        this.vEndPadding = vEndPadding;
    }

    /**
     * Looks up each required child under rootView in a fixed order and only constructs the binding
     * once all eight are found. It throws instead of returning a partial holder, which is why
     * every field can stay NonNull.
     */
    @NonNull
    public static WidgetWatchTaskBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so a failed lookup breaks out with id naming
        // exactly the view that was missing. Because the order is fixed, only the first missing
        // view is reported even when several are absent.
        missingId: {
            // The root itself serves as clGroup. A root that is not a ConstraintLayout fails here
            // with a ClassCastException, before any child is looked up.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.clLottieView;
            ConstraintLayout clLottieView = ViewBindings.findChildViewById(rootView, id);
            if (clLottieView == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.llReward;
            LinearLayout llReward = ViewBindings.findChildViewById(rootView, id);
            if (llReward == null) {
                break missingId;
            }

            id = R.id.lottieViewFinish;
            LottieAnimationView lottieViewFinish = ViewBindings.findChildViewById(rootView, id);
            if (lottieViewFinish == null) {
                break missingId;
            }

            id = R.id.lottieViewStart;
            LottieAnimationView lottieViewStart = ViewBindings.findChildViewById(rootView, id);
            if (lottieViewStart == null) {
                break missingId;
            }

            id = R.id.tvTaskContent;
            BoldTextView tvTaskContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskContent == null) {
                break missingId;
            }

            id = R.id.tvTaskReward;
            BoldTextView tvTaskReward = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskReward == null) {
                break missingId;
            }

            id = R.id.vEndPadding;
            View vEndPadding = ViewBindings.findChildViewById(rootView, id);
            if (vEndPadding == null) {
                break missingId;
            }

            // rootView2 and the cast rootView are the same object, so rootView and clGroup end up
            // referring to one view.
            return new WidgetWatchTaskBinding((ConstraintLayout) rootView, rootView2, clLottieView,
                    ivClose, llReward, lottieViewFinish, lottieViewStart, tvTaskContent,
                    tvTaskReward, vEndPadding);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so a missing
        // tvTaskReward gives a message ending in id/tvTaskReward.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
