/*
 * Provides a Glide Transformation that hands back each resource unchanged and adds nothing to disk
 * cache keys, shared through one static instance.
 */
package glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * A transformation that does nothing.
 */
public final class UnitTransformation implements Transformation {

    public static final Transformation instance = new UnitTransformation();

    /**
     * Returns a static instance of the unit transformation.
     */
    @NonNull
    public static UnitTransformation getInstance() {
        // The cast always succeeds because the field is initialised with a UnitTransformation.
        return (UnitTransformation) instance;
    }

    @NonNull
    @Override
    public Resource transform(@NonNull Context context, @NonNull Resource resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
