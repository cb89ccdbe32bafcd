/*
 * Wraps any non-null object as a Glide Resource typed by its runtime class, counting it as size 1
 * and releasing nothing on recycle.
 */
package glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ObjectResource implements Resource {
    public final Object data;

    public ObjectResource(@NonNull Object data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @NonNull
    @Override
    public Class<?> getResourceClass() {
        return data.getClass();
    }

    @NonNull
    @Override
    public final Object get() {
        return data;
    }

    @Override
    public final int getSize() {
        // Fixed size, whatever the wrapped object holds.
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
