package com.ralnolio.api;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the idle timer's scheduler thread a daemon, so a pending finish never keeps the process
 * alive.
 */
final class TimerThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable);
		thread.setDaemon(true);
		return thread;
	}
}
