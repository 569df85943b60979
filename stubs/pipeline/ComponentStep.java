// Stand-in for the shrunk decode path of the image library: data, resource and transcoded
// classes, its decoders, its transcoder and a list pool.
package pipeline;

import java.util.List;

import stages.DefaultStage;

public class ComponentStep {
    public final Class<?> dataClass;
    public final Class<?> resourceClass;
    public final Class<?> transcodeClass;
    public final List<?> decoders;
    public final DefaultStage<?> transcoder;

    public ComponentStep(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
                         List<?> decoders, DefaultStage<?> transcoder, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
    }
}
