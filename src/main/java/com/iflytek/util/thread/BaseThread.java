package com.iflytek.util.thread;

/**
 * Worker thread base: {@link #threadProc()} loops while {@code running}; {@link #stop(int)} ends it.
 */
public abstract class BaseThread extends Thread {

	protected volatile boolean running = false;

	protected abstract void threadProc();

	@Override
	public synchronized void start() {
		// Set before super.start(), so threadProc never sees running false before it has begun.
		running = true;
		super.start();
	}

	@Override
	public final void run() {
		try {
			threadProc();
		} finally {
			// Cleared even when threadProc throws, so isRunning() ends false.
			running = false;
		}
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Clears the running flag and wakes the thread; waits up to timeoutMs (0: no wait) for it to end.
	 */
	public void stop(int timeoutMs) {
		running = false;
		// Wakes sleep(), wait() or join() inside threadProc so it checks running at once.
		interrupt();
		// No join from the thread itself, which would only wait out the timeout.
		if (timeoutMs > 0 && currentThread() != this) {
			try {
				join(timeoutMs);
			} catch (InterruptedException e) {
				// return at once
			}
		}
	}

	/** Sleeps without a checked exception; an interrupt ends the sleep early. */
	public static void sleep(long ms) {
		try {
			// Catching the interrupt clears the thread's interrupt flag, so running is the only
			// stop signal left.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// woken by stop(): the caller checks running
		}
	}
}
