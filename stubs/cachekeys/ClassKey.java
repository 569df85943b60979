// Stand-in for the shrunk multi-class cache key of the image library.
package cachekeys;

public class ClassKey {
}
