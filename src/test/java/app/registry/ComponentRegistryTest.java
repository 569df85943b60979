package app.registry;

import static org.junit.Assert.*;

import org.junit.Test;

public class ComponentRegistryTest {
    @Test
    public void defaultPathBuilds() {
        ComponentRegistry registry = new ComponentRegistry();
        assertEquals(Object.class, ComponentRegistry.DEFAULT_COMPONENT.steps.get(0).transcodeClass);
        registry.componentMap.put(new cachekeys.ClassKey(), ComponentRegistry.DEFAULT_COMPONENT);
        assertEquals(1, registry.componentMap.size());
    }
}
