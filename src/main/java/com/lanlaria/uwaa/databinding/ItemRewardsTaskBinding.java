/*
 * Binds the item_rewards_task layout by finding its fourteen required child views and holding them
 * in final public fields next to the root ConstraintLayout. Both inflate overloads end in bind,
 * and bind is the only way to reach the constructor, so every instance has passed the same full
 * check. If any child is absent, no instance is made and bind throws an exception naming the first
 * missing ID.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ItemRewardsTaskBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts the root to ConstraintLayout before
     * storing it here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * clGroup is typed as plain View, so any view class with this ID passes the lookup.
     * clSeriesGroup, by contrast, must be a ConstraintLayout.
     */
    @NonNull
    public final View clGroup;

    @NonNull
    public final ConstraintLayout clSeriesGroup;

    @NonNull
    public final AppCompatImageView ivCoinValue;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivTaskComplete;

    @NonNull
    public final View operateArea;

    @NonNull
    public final RecyclerView rvSeriesTask;

    @NonNull
    public final RegularTextView tvDesc;

    @NonNull
    public final RegularTextView tvNewBenefitsTitle;

    @NonNull
    public final RegularTextView tvOpValue;

    @NonNull
    public final RegularTextView tvTaskTitle;

    @NonNull
    public final RegularTextView tvTitle;

    @NonNull
    public final View vBtEmpty;

    @NonNull
    public final View vLine;

    /**
     * Only bind calls this, after confirming that none of the fifteen arguments, root included, is
     * null.
     */
    private ItemRewardsTaskBinding(@NonNull ConstraintLayout rootView, @NonNull View clGroup,
            @NonNull ConstraintLayout clSeriesGroup, @NonNull AppCompatImageView ivCoinValue,
            @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivTaskComplete,
            @NonNull View operateArea, @NonNull RecyclerView rvSeriesTask,
            @NonNull RegularTextView tvDesc, @NonNull RegularTextView tvNewBenefitsTitle,
            @NonNull RegularTextView tvOpValue, @NonNull RegularTextView tvTaskTitle,
            @NonNull RegularTextView tvTitle, @NonNull View vBtEmpty, @NonNull View vLine) {
        this.rootView = rootView;
        this.clGroup = clGroup;
        this.clSeriesGroup = clSeriesGroup;
        this.ivCoinValue = ivCoinValue;
        this.ivIcon = ivIcon;
        this.ivTaskComplete = ivTaskComplete;
        this.operateArea = operateArea;
        this.rvSeriesTask = rvSeriesTask;
        this.tvDesc = tvDesc;
        this.tvNewBenefitsTitle = tvNewBenefitsTitle;
        this.tvOpValue = tvOpValue;
        this.tvTaskTitle = tvTaskTitle;
        this.tvTitle = tvTitle;
        this.vBtEmpty = vBtEmpty;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRewardsTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach. The returned root is not
        // in any hierarchy until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRewardsTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false even when attachToParent is true, so the inflater returns the layout's
        // own root rather than the parent. The parent still supplies the layout parameters.
        View root = inflater.inflate(R.layout.item_rewards_task, parent, false);
        // This requires a non-null parent whenever attachToParent is true. With a null parent,
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when attached, the root is already in the parent before the
        // children are checked.
        return bind(root);
    }

    @NonNull
    public static ItemRewardsTaskBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup currently running, so the error path below knows which view
        // failed.
        int id;
        // Each failed lookup breaks out of this block. Falling out of it is the only way to reach
        // the exception, since a full pass returns from inside.
        missingId: {
            id = R.id.clGroup;
            // Searches the views below rootView, not rootView itself, and yields null when the ID
            // is not found.
            View clGroup = ViewBindings.findChildViewById(rootView, id);
            if (clGroup == null) {
                break missingId;
            }

            id = R.id.clSeriesGroup;
            // The result is cast to ConstraintLayout on assignment, so a view with this ID of any
            // other class throws ClassCastException rather than taking the missing-view path.
            ConstraintLayout clSeriesGroup = ViewBindings.findChildViewById(rootView, id);
            if (clSeriesGroup == null) {
                break missingId;
            }

            id = R.id.ivCoinValue;
            AppCompatImageView ivCoinValue = ViewBindings.findChildViewById(rootView, id);
            if (ivCoinValue == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivTaskComplete;
            AppCompatImageView ivTaskComplete = ViewBindings.findChildViewById(rootView, id);
            if (ivTaskComplete == null) {
                break missingId;
            }

            id = R.id.operateArea;
            View operateArea = ViewBindings.findChildViewById(rootView, id);
            if (operateArea == null) {
                break missingId;
            }

            id = R.id.rvSeriesTask;
            RecyclerView rvSeriesTask = ViewBindings.findChildViewById(rootView, id);
            if (rvSeriesTask == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            RegularTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvNewBenefitsTitle;
            RegularTextView tvNewBenefitsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNewBenefitsTitle == null) {
                break missingId;
            }

            id = R.id.tvOpValue;
            RegularTextView tvOpValue = ViewBindings.findChildViewById(rootView, id);
            if (tvOpValue == null) {
                break missingId;
            }

            id = R.id.tvTaskTitle;
            RegularTextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            RegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vBtEmpty;
            View vBtEmpty = ViewBindings.findChildViewById(rootView, id);
            if (vBtEmpty == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only when all fourteen children were found. A root that is not a
            // ConstraintLayout makes this cast throw ClassCastException.
            return new ItemRewardsTaskBinding((ConstraintLayout) rootView, clGroup, clSeriesGroup,
                    ivCoinValue, ivIcon, ivTaskComplete, operateArea, rvSeriesTask, tvDesc,
                    tvNewBenefitsTitle, tvOpValue, tvTaskTitle, tvTitle, vBtEmpty, vLine);
        }
        // id still holds the value set just before the failed lookup. For example, if tvOpValue is
        // absent, it holds R.id.tvOpValue, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Stops at the first absent view, so a layout missing several views reports only the
        // earliest in the order above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
