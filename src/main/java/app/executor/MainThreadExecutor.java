/*
 * Supplies WorkManager's TaskExecutor. Main-thread work is posted to a Handler on the main looper.
 * Serial tasks run one at a time through a SerialExecutorImpl that wraps the executor passed to
 * the constructor.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class MainThreadExecutor implements TaskExecutor {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // post always queues, so a command runs on a later main-loop turn even when execute is
            // called on the main thread.
            mainHandler.post(command);
        }
    };
    public final SerialExecutor serialExecutor;

    public MainThreadExecutor(Executor executor) {
        this.serialExecutor = new SerialExecutorImpl(executor);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainExecutor;
    }

    @Override
    public SerialExecutor getSerialTaskExecutor() {
        return serialExecutor;
    }
}
