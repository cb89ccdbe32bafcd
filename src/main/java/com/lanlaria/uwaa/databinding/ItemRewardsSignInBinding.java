/*
 * Gives typed access to the twelve child views of the item_rewards_sign_in layout, so callers do
 * not have to look each one up by ID. Callers either use an inflate method, which builds the view
 * tree and passes it to bind, or call bind on a tree they already hold. bind is the only caller of
 * the private constructor, and it checks every required child first, so a returned instance never
 * holds a null field. getRoot returns the outer ConstraintLayout of that tree.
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
import com.lanlaria.uwaa.widget.BoldTextView;
import com.lanlaria.uwaa.widget.RegularTextView;

/**
 * {@code ItemRewardsSignInBinding}
 * <br>desc   : 签到区绑定类
 */
public final class ItemRewardsSignInBinding implements ViewBinding {
    /**
     * Top view of the bound tree. It is exposed only through getRoot, and it is typed as
     * ConstraintLayout because bind casts the root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field refers to a view that bind found under rootView. Fields are final and set
     * once, so binding a different tree means calling bind again and getting a new instance.
     */
    @NonNull
    public final View SignInArea;

    @NonNull
    public final View actionArea;

    @NonNull
    public final AppCompatImageView ivAction;

    @NonNull
    public final AppCompatImageView ivBonus;

    @NonNull
    public final AppCompatImageView ivBonusNext;

    @NonNull
    public final RecyclerView rvSignInDays;

    @NonNull
    public final BoldTextView tvActionContent;

    @NonNull
    public final RegularTextView tvBonus;

    @NonNull
    public final RegularTextView tvSignInTitle;

    @NonNull
    public final BoldTextView tvTotalValue;

    @NonNull
    public final View vBtPadding;

    @NonNull
    public final View walletArea;

    /**
     * Private, so instances come only from bind, which has already rejected any null argument.
     */
    private ItemRewardsSignInBinding(@NonNull ConstraintLayout rootView, @NonNull View SignInArea,
            @NonNull View actionArea, @NonNull AppCompatImageView ivAction,
            @NonNull AppCompatImageView ivBonus, @NonNull AppCompatImageView ivBonusNext,
            @NonNull RecyclerView rvSignInDays, @NonNull BoldTextView tvActionContent,
            @NonNull RegularTextView tvBonus, @NonNull RegularTextView tvSignInTitle,
            @NonNull BoldTextView tvTotalValue, @NonNull View vBtPadding,
            @NonNull View walletArea) {
        this.rootView = rootView;
        this.SignInArea = SignInArea;
        this.actionArea = actionArea;
        this.ivAction = ivAction;
        this.ivBonus = ivBonus;
        this.ivBonusNext = ivBonusNext;
        this.rvSignInDays = rvSignInDays;
        this.tvActionContent = tvActionContent;
        this.tvBonus = tvBonus;
        this.tvSignInTitle = tvSignInTitle;
        this.tvTotalValue = tvTotalValue;
        this.vBtPadding = vBtPadding;
        this.walletArea = walletArea;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRewardsSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not turned into layout parameters,
        // and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRewardsSignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, even when attachToParent is true. The parent only supplies
        // matching layout parameters, and the inflater then returns the layout's own root instead
        // of the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.item_rewards_sign_in, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRewardsSignInBinding bind(@NonNull View rootView) {
        // id is declared outside the block and set before each lookup, so after a break it names
        // the view that was not found. For example, if only ivBonus is absent, the SignInArea,
        // actionArea and ivAction checks pass, id becomes R.id.ivBonus, the lookup returns null,
        // and the break leaves that value for the message.
        int id;
        // The labeled block acts as a forward jump: any missing view breaks out to the error path
        // below, and only a full pass reaches the return.
        missingId: {
            id = R.id.SignInArea;
            // findChildViewById searches the views under rootView, not rootView itself. It returns
            // null rather than throwing when no view has the ID.
            View SignInArea = ViewBindings.findChildViewById(rootView, id);
            if (SignInArea == null) {
                break missingId;
            }

            id = R.id.actionArea;
            View actionArea = ViewBindings.findChildViewById(rootView, id);
            if (actionArea == null) {
                break missingId;
            }

            id = R.id.ivAction;
            // The generic result is cast on assignment, so a view with this ID but another class
            // throws ClassCastException instead of taking the break.
            AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
            if (ivAction == null) {
                break missingId;
            }

            id = R.id.ivBonus;
            AppCompatImageView ivBonus = ViewBindings.findChildViewById(rootView, id);
            if (ivBonus == null) {
                break missingId;
            }

            id = R.id.ivBonusNext;
            AppCompatImageView ivBonusNext = ViewBindings.findChildViewById(rootView, id);
            if (ivBonusNext == null) {
                break missingId;
            }

            id = R.id.rvSignInDays;
            RecyclerView rvSignInDays = ViewBindings.findChildViewById(rootView, id);
            if (rvSignInDays == null) {
                break missingId;
            }

            id = R.id.tvActionContent;
            BoldTextView tvActionContent = ViewBindings.findChildViewById(rootView, id);
            if (tvActionContent == null) {
                break missingId;
            }

            id = R.id.tvBonus;
            RegularTextView tvBonus = ViewBindings.findChildViewById(rootView, id);
            if (tvBonus == null) {
                break missingId;
            }

            id = R.id.tvSignInTitle;
            RegularTextView tvSignInTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInTitle == null) {
                break missingId;
            }

            id = R.id.tvTotalValue;
            BoldTextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalValue == null) {
                break missingId;
            }

            id = R.id.vBtPadding;
            View vBtPadding = ViewBindings.findChildViewById(rootView, id);
            if (vBtPadding == null) {
                break missingId;
            }

            id = R.id.walletArea;
            View walletArea = ViewBindings.findChildViewById(rootView, id);
            if (walletArea == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed. The cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new ItemRewardsSignInBinding((ConstraintLayout) rootView, SignInArea, actionArea,
                    ivAction, ivBonus, ivBonusNext, rvSignInDays, tvActionContent, tvBonus,
                    tvSignInTitle, tvTotalValue, vBtPadding, walletArea);
        }
        // Converts the numeric id into its package:type/entry resource name, so the message shows
        // a readable view ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported, because the views after it are
        // never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
