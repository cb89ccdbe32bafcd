package app.file;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import load.AppConfig;
import load.ResourceProvider;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileModelLoader implements ResourceProvider {

    @Nullable
    @Override
    public Resource buildLoadData(@NonNull Object model, int width, int height, @NonNull AppConfig options) {
        // The model must be a File; any other type makes this cast throw ClassCastException.
        return createLoadData((File) model, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Object model, @NonNull AppConfig options) {
        return canHandle((File) model, options);
    }

    public Resource createLoadData(File model, int width, int height, @NonNull AppConfig options) {
        // Width, height and options are ignored, so the fetcher gets only the file.
        return new FileDataFetcher(model);
    }

    public boolean canHandle(File file, @NonNull AppConfig options) {
        // Accepts every File, so handles() is true for any File model.
        return true;
    }
}
