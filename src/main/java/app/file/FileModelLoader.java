/*
 * Glide decoder that passes a File through unchanged, wrapping it in a FileResource without
 * reading it or using the requested size or options.
 */
package app.file;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {

    @Nullable
    @Override
    public Resource<File> decode(@NonNull File model, int width, int height, @NonNull Options options) {
        // Both framework methods delegate to public hooks, so a subclass can change the result or
        // the accepted files by overriding createLoadData or canHandle.
        return createLoadData(model, width, height, options);
    }

    @Override
    public boolean handles(@NonNull File model, @NonNull Options options) {
        return canHandle(model, options);
    }

    public Resource<File> createLoadData(File model, int width, int height, @NonNull Options options) {
        return new FileResource(model);
    }

    /**
     * Returns true for every file and options, so no file is rejected.
     */
    public boolean canHandle(File file, @NonNull Options options) {
        return true;
    }
}
