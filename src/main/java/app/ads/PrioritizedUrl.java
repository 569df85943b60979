/*
 * Immutable pair of a URL string and its integer priority.
 */
package app.ads;

public class PrioritizedUrl {
    public final String url;
    public final int priority;

    public PrioritizedUrl(String url, int priority) {
        this.url = url;
        this.priority = priority;
    }
}
