/*
 * Checks that the default component's data class is Object and that the registry's component map
 * accepts it under a key of two classes.
 */
package app.registry;

import static org.junit.Assert.*;

import org.junit.Test;

public class ComponentRegistryTest {
    @Test
    public void defaultPathBuilds() {
        ComponentRegistry registry = new ComponentRegistry();
        assertEquals(Object.class, ComponentRegistry.DEFAULT_COMPONENT.getDataClass());
        registry.componentMap.put(new com.bumptech.glide.util.MultiClassKey(Object.class, Object.class), ComponentRegistry.DEFAULT_COMPONENT);
        assertEquals(1, registry.componentMap.size());
    }
}
