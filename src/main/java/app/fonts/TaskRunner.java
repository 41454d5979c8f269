/*
 * Helpers that move work off the calling thread. create builds a single-thread executor, execute
 * runs a task on an executor and posts the outcome back to the caller's looper, and executeSync
 * blocks for a result but stops waiting after a time limit.
 */
package app.fonts;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Runs font loads on a background thread and hands their results back. */
class TaskRunner {
    /** One named thread of the given priority, which ends after keepAliveMs without work. */
    static ExecutorService create(String threadName, int priority, int keepAliveMs) {
        // With a core size of 0, a maximum of 1 and an unbounded queue, at most one worker exists;
        // tasks queue behind it, and the thread ends after keepAliveMs idle and is made again for
        // the next task.
        return new ThreadPoolExecutor(0, 1, keepAliveMs, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(),
                runnable -> new Thread(() -> {
                    // The priority is set inside the new thread, because Process.setThreadPriority
                    // applies to the thread that calls it.
                    Process.setThreadPriority(priority);
                    runnable.run();
                }, threadName));
    }

    /**
     * Runs callable on executor and passes its result, null if it threw, to consumer on the calling
     * thread's looper (the main looper for a thread without one).
     */
    static <T> void execute(Executor executor, Callable<T> callable, Consumer<T> consumer) {
        // The handler is created on the calling thread so that the consumer later runs there.
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        executor.execute(() -> {
            T result;
            try {
                result = callable.call();
            } catch (Exception e) {
                // Any exception becomes a null result, so the consumer cannot tell a failure from
                // a callable that returned null.
                result = null;
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            T reply = result;
            handler.post(() -> consumer.accept(reply));
        });
    }

    /** Runs callable on executor and waits up to timeoutMs for its result; a timeout interrupts. */
    static <T> T executeSync(ExecutorService executor, Callable<T> callable, int timeoutMs)
            throws InterruptedException {
        Future<T> future = executor.submit(callable);
        try {
            return future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // Rethrows the callable's own exception, wrapped in an unchecked one.
            throw new RuntimeException(e.getCause());
        } catch (TimeoutException e) {
            // A timeout comes out as InterruptedException, the method's only checked exception, so
            // callers handle a timeout and a real interrupt alike.
            throw new InterruptedException("timeout");
        }
    }
}
