/*
 * Wraps a ThreadPoolExecutor that is built from the stored sizes on the first execute call and
 * rebuilt if the current one has been shut down; tasks reach the pool through execute.
 */
package sc.xinkeqi.com.sc_kq.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池的代理：第一次执行任务时才创建线程池
 */
public class ThreadPoolProxy {

    private ThreadPoolExecutor mExecutor;
    private final int mCorePoolSize;
    private final int mMaximumPoolSize;
    private final long mKeepAliveTime;

    /**
     * @param corePoolSize    核心线程数
     * @param maximumPoolSize 最大线程数
     * @param keepAliveTime   空闲线程的保持时间（毫秒）
     */
    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        mCorePoolSize = corePoolSize;
        mMaximumPoolSize = maximumPoolSize;
        mKeepAliveTime = keepAliveTime;
    }

    /**
     * Synchronized so that two threads making the first call share one executor instead of each
     * building its own.
     */
    private synchronized ThreadPoolExecutor getExecutor() {
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
            // The queue has no capacity limit, so once the core threads are busy, new tasks wait
            // in it; the pool does not add threads beyond the core count.
            mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return mExecutor;
    }

    /**
     * 在线程池中执行任务
     */
    public void execute(Runnable task) {
        getExecutor().execute(task);
    }
}
