/*
 * Makes this request manager produce GlideRequestBuilder. as builds one directly, and asBitmap,
 * asDrawable and load, which Glide routes through as, cast the result back. setRequestOptions
 * stores GlideRequestOptions in both branches, copying any other RequestOptions into a fresh
 * instance with apply.
 */
package com.lanlaria.uwaa.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycleCallback, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycleCallback, treeNode, context);
    }

    @Override
    public GlideRequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder load(String s) {
        return (GlideRequestBuilder) super.load(s);
    }

    @Override
    public void setRequestOptions(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // A plain RequestOptions is merged into a new GlideRequestOptions, so the stored
            // defaults are of that subclass and its covariant methods keep working.
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @Override
    public GlideRequestBuilder as(Class resourceClass) {
        return new GlideRequestBuilder(this.glide, this, resourceClass, this.context);
    }
}
