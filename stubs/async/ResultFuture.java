// Stand-in for the shrunk future type of the ads SDK: a Future whose result is read once it completes.
package async;

import java.util.concurrent.Future;

public interface ResultFuture<T> extends Future<T> {
}
