// Stand-in for the shrunk unit transcoder of the image library (hands its input on unchanged).
package stages;

public class DefaultStage<T> {
}
