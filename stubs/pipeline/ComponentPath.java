// Stand-in for the shrunk load path of the image library: data, resource and transcoded classes,
// its decode steps and a list pool.
package pipeline;

import java.util.List;

public class ComponentPath<A, B, C> {
    public final Class<A> dataClass;
    public final Class<B> resourceClass;
    public final Class<C> transcodeClass;
    public final List<ComponentStep> steps;

    public ComponentPath(Class<A> dataClass, Class<B> resourceClass, Class<C> transcodeClass,
                         List<ComponentStep> steps, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.steps = steps;
    }
}
