package com.lanlaria.uwaa.utils;

import a0.d;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Mirrors GlideRequestOptions: overrides only narrow return types for chaining. Each cast relies
 * on the base call returning an instance of this class.
 */
public class GlideRequestBuilder extends RequestBuilder implements Cloneable {
    /**
     * Arguments pass through unchanged to RequestBuilder.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class modelClass, Context context) {
        super(glide, requestManager, modelClass, context);
    }

    @Override
    public GlideRequestBuilder h0(RequestListener requestListener) {
        return (GlideRequestBuilder) super.h0(requestListener);
    }

    @Override
    public GlideRequestBuilder apply(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    /**
     * The copy keeps the runtime class, so the cast holds.
     */
    @Override
    public GlideRequestBuilder clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder decode(Class cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override
    public GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder f() {
        return (GlideRequestBuilder) super.f();
    }

    @Override
    public GlideRequestBuilder downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder h(int i) {
        return (GlideRequestBuilder) super.h(i);
    }

    @Override
    public GlideRequestBuilder u0(RequestListener requestListener) {
        return (GlideRequestBuilder) super.u0(requestListener);
    }

    @Override
    public GlideRequestBuilder v0(Object o) {
        return (GlideRequestBuilder) super.v0(o);
    }

    /**
     * Returns this builder typed for further chained calls.
     */
    @Override
    public GlideRequestBuilder load(String s) {
        return (GlideRequestBuilder) super.load(s);
    }

    @Override
    public GlideRequestBuilder M() {
        return (GlideRequestBuilder) super.M();
    }

    @Override
    public GlideRequestBuilder N() {
        return (GlideRequestBuilder) super.N();
    }

    @Override
    public GlideRequestBuilder O() {
        return (GlideRequestBuilder) super.O();
    }

    @Override
    public GlideRequestBuilder P() {
        return (GlideRequestBuilder) super.P();
    }

    @Override
    public GlideRequestBuilder override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder T(int i) {
        return (GlideRequestBuilder) super.T(i);
    }

    @Override
    public GlideRequestBuilder priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public GlideRequestBuilder Y(d option, Object o) {
        return (GlideRequestBuilder) super.Y(option, o);
    }

    @Override
    public GlideRequestBuilder Z(a0.b_2 key) {
        return (GlideRequestBuilder) super.Z(key);
    }

    @Override
    public GlideRequestBuilder a0(float f) {
        return (GlideRequestBuilder) super.a0(f);
    }

    @Override
    public GlideRequestBuilder b0(boolean flag) {
        return (GlideRequestBuilder) super.b0(flag);
    }

    @Override
    public GlideRequestBuilder c0(a0.h_2 transformation) {
        return (GlideRequestBuilder) super.c0(transformation);
    }

    @Override
    public GlideRequestBuilder g0(boolean b) {
        return (GlideRequestBuilder) super.g0(b);
    }
}
