/*
 * Lazily creates one shared ThreadPoolProxy and returns that same instance on later calls.
 */
package sc.xinkeqi.com.sc_kq.factory;

import sc.xinkeqi.com.sc_kq.manager.ThreadPoolProxy;

public class ThreadPoolProxyFactory {

    static ThreadPoolProxy mNormalThreadPoolProxy=null;
    //普通线程池
    public static ThreadPoolProxy createNormalThreadPoolProxy() {
        if(mNormalThreadPoolProxy==null){
            synchronized (ThreadPoolProxyFactory.class){
                // Rechecked under the lock so two threads that both saw null build only one pool.
                if(mNormalThreadPoolProxy==null){
                    //核心线程数，最大线程数，最大持续时间
                    mNormalThreadPoolProxy=new ThreadPoolProxy(5,5,3000);
                }
            }
        }
        return mNormalThreadPoolProxy;
    }
}
