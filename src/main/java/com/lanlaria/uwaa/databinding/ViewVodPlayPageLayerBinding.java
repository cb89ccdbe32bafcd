/*
 * Wraps the play-page overlay layout and exposes its buttons, labels, seek bar and masks as public
 * final fields. Either inflate overload builds R.layout.view_vod_play_page_layer, can add it to a
 * parent, and passes the root to bind. bind finds each required child by id, checking them in a
 * fixed order, and only then builds an instance. A returned binding therefore has every field
 * non-null. A layout that lacks any required id throws NullPointerException instead of giving a
 * partial binding.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.RegularTextView;

public final class ViewVodPlayPageLayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clParent;

    @NonNull
    public final ConstraintLayout clSerialMore;

    @NonNull
    public final AppCompatImageView ivBottomMask;

    @NonNull
    public final AppCompatImageView ivComment;

    @NonNull
    public final AppCompatImageView ivFollow;

    @NonNull
    public final AppCompatImageView ivList;

    @NonNull
    public final AppCompatImageView ivShare;

    @NonNull
    public final AppCompatImageView ivSubTitle;

    @NonNull
    public final LinearLayout llBuyVip;

    @NonNull
    public final LinearLayout llChange2Lan;

    @NonNull
    public final AppCompatImageView playState;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final RegularTextView tvComment;

    @NonNull
    public final RegularTextView tvFollow;

    @NonNull
    public final RegularTextView tvList;

    @NonNull
    public final RegularTextView tvProgressive;

    @NonNull
    public final RegularTextView tvShare;

    @NonNull
    public final RegularTextView tvSpeed;

    @NonNull
    public final View viewSeekBarBaseLine;

    /**
     * Private, so bind is the only way to create an instance, and bind calls it only after every
     * lookup has succeeded.
     */
    private ViewVodPlayPageLayerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clParent,
            @NonNull ConstraintLayout clSerialMore, @NonNull AppCompatImageView ivBottomMask,
            @NonNull AppCompatImageView ivComment, @NonNull AppCompatImageView ivFollow,
            @NonNull AppCompatImageView ivList, @NonNull AppCompatImageView ivShare,
            @NonNull AppCompatImageView ivSubTitle, @NonNull LinearLayout llBuyVip,
            @NonNull LinearLayout llChange2Lan, @NonNull AppCompatImageView playState,
            @NonNull AppCompatSeekBar seekBar, @NonNull RegularTextView tvComment,
            @NonNull RegularTextView tvFollow, @NonNull RegularTextView tvList,
            @NonNull RegularTextView tvProgressive, @NonNull RegularTextView tvShare,
            @NonNull RegularTextView tvSpeed, @NonNull View viewSeekBarBaseLine) {
        this.rootView = rootView;
        this.clParent = clParent;
        this.clSerialMore = clSerialMore;
        this.ivBottomMask = ivBottomMask;
        this.ivComment = ivComment;
        this.ivFollow = ivFollow;
        this.ivList = ivList;
        this.ivShare = ivShare;
        this.ivSubTitle = ivSubTitle;
        this.llBuyVip = llBuyVip;
        this.llChange2Lan = llChange2Lan;
        this.playState = playState;
        this.seekBar = seekBar;
        this.tvComment = tvComment;
        this.tvFollow = tvFollow;
        this.tvList = tvList;
        this.tvProgressive = tvProgressive;
        this.tvShare = tvShare;
        this.tvSpeed = tvSpeed;
        this.viewSeekBarBaseLine = viewSeekBarBaseLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that bind already cast, so callers get the ConstraintLayout type
        // without casting it again.
        return rootView;
    }

    @NonNull
    public static ViewVodPlayPageLayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVodPlayPageLayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater builds layout params that
        // suit the parent's type but leaves the view detached. The addView below does the
        // attaching, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_vod_play_page_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVodPlayPageLayerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when all the children are present.
            ConstraintLayout root = (ConstraintLayout) rootView;
            // id is set before each lookup so that, after a break, it holds exactly the view that
            // was not found.
            id = R.id.clSerialMore;
            // findChildViewById searches the root's descendants and returns null when the id is
            // absent. Assigning the result to a typed variable means a view with the right id but
            // the wrong class throws ClassCastException here.
            ConstraintLayout clSerialMore = ViewBindings.findChildViewById(rootView, id);
            if (clSerialMore == null) {
                break missingId;
            }
            id = R.id.ivBottomMask;
            AppCompatImageView ivBottomMask = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomMask == null) {
                break missingId;
            }
            id = R.id.ivComment;
            AppCompatImageView ivComment = ViewBindings.findChildViewById(rootView, id);
            if (ivComment == null) {
                break missingId;
            }
            id = R.id.ivFollow;
            AppCompatImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
            if (ivFollow == null) {
                break missingId;
            }
            id = R.id.ivList;
            AppCompatImageView ivList = ViewBindings.findChildViewById(rootView, id);
            if (ivList == null) {
                break missingId;
            }
            id = R.id.ivShare;
            AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }
            id = R.id.ivSubTitle;
            AppCompatImageView ivSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivSubTitle == null) {
                break missingId;
            }
            id = R.id.llBuyVip;
            LinearLayout llBuyVip = ViewBindings.findChildViewById(rootView, id);
            if (llBuyVip == null) {
                break missingId;
            }
            id = R.id.llChange2Lan;
            LinearLayout llChange2Lan = ViewBindings.findChildViewById(rootView, id);
            if (llChange2Lan == null) {
                break missingId;
            }
            id = R.id.playState;
            AppCompatImageView playState = ViewBindings.findChildViewById(rootView, id);
            if (playState == null) {
                break missingId;
            }
            id = R.id.seekBar;
            // The lookup result must be an AppCompatSeekBar; a plain SeekBar with this id would
            // fail the assignment.
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.tvComment;
            RegularTextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }
            id = R.id.tvFollow;
            RegularTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvFollow == null) {
                break missingId;
            }
            id = R.id.tvList;
            RegularTextView tvList = ViewBindings.findChildViewById(rootView, id);
            if (tvList == null) {
                break missingId;
            }
            id = R.id.tvProgressive;
            RegularTextView tvProgressive = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressive == null) {
                break missingId;
            }
            id = R.id.tvShare;
            RegularTextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }
            id = R.id.tvSpeed;
            RegularTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }
            id = R.id.viewSeekBarBaseLine;
            // Declared as a plain View, so any view class with this id is accepted; only its
            // absence makes the lookup fail.
            View viewSeekBarBaseLine = ViewBindings.findChildViewById(rootView, id);
            if (viewSeekBarBaseLine == null) {
                break missingId;
            }

            // rootView and root are the same object, so getRoot() and clParent always refer to one
            // view.
            return new ViewVodPlayPageLayerBinding((ConstraintLayout) rootView, root, clSerialMore,
                    ivBottomMask, ivComment, ivFollow, ivList, ivShare, ivSubTitle, llBuyVip,
                    llChange2Lan, playState, seekBar, tvComment, tvFollow, tvList, tvProgressive,
                    tvShare, tvSpeed, viewSeekBarBaseLine);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/entry name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
