/*
 * Binds the subtitle layer, whose layout consists of a single NewStrokedTextView. inflate builds
 * the layout and can attach it to a parent; bind then wraps the view, so getRoot() and tvSubtitle
 * both return that one object.
 */
package com.lanlaria.uwaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlaria.uwaa.R;
import com.lanlaria.uwaa.widget.NewStrokedTextView;

public final class ViewVodPlayPageSubtitleLayerBinding implements ViewBinding {
    @NonNull
    private final NewStrokedTextView rootView;

    @NonNull
    public final NewStrokedTextView tvSubtitle;

    private ViewVodPlayPageSubtitleLayerBinding(@NonNull NewStrokedTextView rootView,
            @NonNull NewStrokedTextView tvSubtitle) {
        this.rootView = rootView;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public NewStrokedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVodPlayPageSubtitleLayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the view stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVodPlayPageSubtitleLayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_vod_play_page_subtitle_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVodPlayPageSubtitleLayerBinding bind(@NonNull View rootView) {
        // This explicit guard ensures a null from a caller that ignores the NonNull annotation
        // fails here with the message "rootView" rather than later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No id lookup is needed because the root itself is the subtitle view. A root of any other
        // type throws ClassCastException.
        NewStrokedTextView tvSubtitle = (NewStrokedTextView) rootView;

        return new ViewVodPlayPageSubtitleLayerBinding((NewStrokedTextView) rootView, tvSubtitle);
    }
}
