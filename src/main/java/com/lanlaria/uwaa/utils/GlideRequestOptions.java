package com.lanlaria.uwaa.utils;

import a0.d;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override narrows the return type to this class so chained option calls need no casts. Every
 * cast relies on the base call returning an instance of this class.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public GlideRequestOptions a0(float f) {
        return (GlideRequestOptions) super.a0(f);
    }

    @Override
    public GlideRequestOptions b0(boolean flag) {
        return (GlideRequestOptions) super.b0(flag);
    }

    @Override
    public GlideRequestOptions c0(a0.h_2 transformation) {
        return (GlideRequestOptions) super.c0(transformation);
    }

    @Override
    public GlideRequestOptions g0(boolean b) {
        return (GlideRequestOptions) super.g0(b);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * Object cloning keeps the runtime class, so the copy is still this type.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions h(int i) {
        return (GlideRequestOptions) super.h(i);
    }

    @Override
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions T(int i) {
        return (GlideRequestOptions) super.T(i);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions Y(d option, Object value) {
        return (GlideRequestOptions) super.Y(option, value);
    }

    @Override
    public GlideRequestOptions Z(a0.b_2 key) {
        return (GlideRequestOptions) super.Z(key);
    }
}
