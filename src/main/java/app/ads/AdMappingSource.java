/*
 * Exposes a future that yields a PrioritizedUrl for the ad mapping.
 */
package app.ads;

public interface AdMappingSource {
    async.ResultFuture<PrioritizedUrl> getMappingFuture();
}
