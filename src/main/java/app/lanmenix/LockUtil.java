package app.lanmenix;

import java.util.concurrent.locks.Lock;

import kotlin.jvm.functions.Function0;

/**
 * 简化 Lock 使用的工具类
 */
public abstract class LockUtil {
    /**
     * 使用指定锁执行代码块，自动处理锁的获取与释放
     *
     * @param lock  要使用的锁对象
     * @param block 需要在锁保护下执行的代码块
     */
    public static final void withLock(Lock lock, Function0 block) {
        // lock() comes before try, so unlock() runs only after a successful acquire. The finally
        // block releases the lock even if the block throws.
        lock.lock();
        try {
            block.invoke();
        } finally {
            lock.unlock();
        }
    }
}
