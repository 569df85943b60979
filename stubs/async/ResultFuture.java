// Stand-in for the ads SDK's future type: a Future whose result is read once it completes.
package async;

import java.util.concurrent.Future;

public interface ResultFuture<T> extends Future<T> {
}
