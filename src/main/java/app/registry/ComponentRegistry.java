/*
 * Holds state for looking up Glide LoadPath components by MultiClassKey: a map from keys to paths,
 * an atomic key slot, and a shared default path built from Object classes.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class ComponentRegistry {
    /**
     * Holds one MultiClassKey that threads can read and swap atomically.
     */
    public final AtomicReference<MultiClassKey> currentKey = new AtomicReference<>();

    /**
     * Shared entry built only from Object classes, with a single step.
     */
    @SuppressWarnings("unchecked")
    public static final LoadPath<?, ?, ?> DEFAULT_COMPONENT =
            new LoadPath(Object.class, Object.class, Object.class,
                    Collections.singletonList(
                            new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder<>(), null)),
                    null);

    /**
     * ArrayMap is not synchronized, so concurrent use needs outside locking.
     */
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> componentMap = new ArrayMap<>();
}
