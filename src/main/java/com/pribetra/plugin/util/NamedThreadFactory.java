/*
 * Names each new thread with a fixed prefix and a counter that starts at 0, producing "threadPool
 * thread:0", "threadPool thread:1" and so on.
 */
package com.pribetra.plugin.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {  
	  
    private final AtomicInteger threadCounter = new AtomicInteger();  
  
    @Override
    public final Thread newThread(Runnable r) {  
        return new Thread(r, "threadPool thread:" + threadCounter.getAndIncrement());  
    }  
}
