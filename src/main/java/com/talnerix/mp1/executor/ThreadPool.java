/*
 * Runs tasks on one shared cached pool that reuses idle threads and adds threads without limit.
 */
package com.talnerix.mp1.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadPool {
	private static Executor executor = Executors.newCachedThreadPool();
	
	public static void execute(Runnable command){
		executor.execute(command);
	}
}
