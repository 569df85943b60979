package app.registry;

import cachekeys.ClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import pipeline.ComponentPath;
import pipeline.ComponentStep;

import stages.DefaultStage;

public class ComponentRegistry {
    /**
     * Held atomically so that reads and swaps of the current key need no lock.
     */
    public final AtomicReference<ClassKey> currentKey = new AtomicReference<>();

    /**
     * Shared entry built only from Object classes, with a single step.
     */
    @SuppressWarnings("unchecked")
    public static final ComponentPath<?, ?, ?> DEFAULT_COMPONENT =
            new ComponentPath(Object.class, Object.class, Object.class,
                    Collections.singletonList(
                            new ComponentStep(Object.class, Object.class, Object.class, Collections.emptyList(), new DefaultStage<>(), null)),
                    null);

    public final collection.CompactMap<ClassKey, ComponentPath<?, ?, ?>> componentMap = new collection.CompactMap<>();
}
