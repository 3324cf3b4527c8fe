/*
 * Shared static thread pool for Runnables, plus a check for whether the caller is on the main
 * thread.
 */
package com.pribetra.plugin.util;

import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
	
	private static int corePoolSize = 5;
	  
    private static int maxPoolSize = 100;
  
    private static int keepAliveTime = 10000;
  
    private static BlockingQueue workQueue =    
            new ArrayBlockingQueue(10);
    
    private static ThreadFactory threadFactory =    
            new NamedThreadFactory();
    
    /**
     * Runs up to 5 core threads, and further tasks queue up to 10; only a full queue grows the
     * pool toward 100 threads, and beyond that execute throws RejectedExecutionException. Idle
     * extra threads end after 10000 seconds.
     */
    private static ThreadPoolExecutor executor =   
    		new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,    
                TimeUnit.SECONDS, workQueue, threadFactory);
    
    public static void execute(Runnable runnable) {
        executor.execute(runnable);    
    }
    
    public static boolean isMainThread() {
    	return Looper.myLooper() == Looper.getMainLooper();
    }
}
