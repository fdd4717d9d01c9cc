// Stand-in for the renamed callback-to-future adapter: hands on to androidx.concurrent's CallbackToFutureAdapter.
package async.future.adapter;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureAdapter {

    /** Starts the work and gives it the completion to end the future with. */
    public interface Resolver<T> {
        Object attach(Completion<T> completion) throws Exception;
    }

    public static final class Completion<T> {
        private final CallbackToFutureAdapter.Completer<T> completer;

        Completion(CallbackToFutureAdapter.Completer<T> completer) {
            this.completer = completer;
        }

        public boolean complete(T value) {
            return completer.set(value);
        }

        public boolean fail(Throwable error) {
            return completer.setException(error);
        }
    }

    public static <T> ListenableFuture<T> create(Resolver<T> resolver) {
        return CallbackToFutureAdapter.getFuture(completer -> resolver.attach(new Completion<>(completer)));
    }
}
