// Stand-in for AMap Navi SDK 1.x (com.autonavi.tbt.Task): a unit of work for the app's
// ThreadPoolManager. run() reports start and finish to the listener the manager assigns, so the
// manager stops tracking the task when it is done.
package com.autonavi.tbt;

public abstract class Task implements Runnable {

	TaskListener listener;

	/** The task's work. */
	public abstract void runTask();

	@Override
	public final void run() {
		try {
			if (listener != null) {
				listener.onStart(this);
			}
			runTask();
		} finally {
			if (listener != null) {
				listener.onFinished(this);
			}
		}
	}

	public interface TaskListener {
		void onStart(Task task);

		void onFinished(Task task);
	}
}
