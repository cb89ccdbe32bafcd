/*
 * Binds the dialog_task_retain layout's three child views and its root, reached either through
 * inflate or directly through bind. bind nests its null checks instead of breaking out of a
 * labelled block. id still holds the lookup that failed when control reaches the throw.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.BoldTextView;

public final class DialogTaskRetainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clRetain;
    public final AppCompatImageView ivClose;
    public final BoldTextView tvClaim;

    public static DialogTaskRetainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflater. A true flag with a null parent fails at
     * addView.
     */
    public static DialogTaskRetainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_task_retain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private DialogTaskRetainBinding(ConstraintLayout rootView, ConstraintLayout clRetain, AppCompatImageView ivClose,
            BoldTextView tvClaim) {
        this.rootView = rootView;
        this.clRetain = clRetain;
        this.ivClose = ivClose;
        this.tvClaim = tvClaim;
    }

    public static DialogTaskRetainBinding bind(View rootView) {
        // Example: if clRetain is found but ivClose is not, control skips the inner ifs with id =
        // R.id.ivClose, and the throw names that entry.
        int id = R.id.clRetain;
        ConstraintLayout clRetain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clRetain != null) {
            id = R.id.ivClose;
            AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose != null) {
                id = R.id.tvClaim;
                BoldTextView tvClaim = (BoldTextView) ViewBindings.findChildViewById(rootView, id);
                if (tvClaim != null) {
                    // Built only when all three lookups succeeded. The cast requires the root to
                    // be a ConstraintLayout.
                    return new DialogTaskRetainBinding((ConstraintLayout) rootView, clRetain, ivClose, tvClaim);
                }
            }
        }
        // The resource name is resolved only on failure, so a successful bind never touches
        // getResources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
