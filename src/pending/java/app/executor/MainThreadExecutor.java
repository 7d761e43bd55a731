package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import taskexecutor.SerialExecutor;

public class MainThreadExecutor implements ExecutorProvider {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Handler.post queues the command, so it runs later on the main thread even when
            // execute is called from the main thread.
            mainHandler.post(command);
        }
    };
    public final SerialExecutor serialExecutor;

    public MainThreadExecutor(Executor executor) {
        this.serialExecutor = new SerialExecutor(executor);
    }

    @Override
    public Executor getMainExecutor() {
        return mainExecutor;
    }

    @Override
    public SerialExecutor getSerialExecutor() {
        return serialExecutor;
    }
}
