/*
 * Runs Task objects on one process-wide fixed-size thread pool and remembers each task's Future in
 * a concurrent map so that duplicates are skipped and running work can be cancelled. submit()
 * gives every task the ManagerListener, whose onFinished calls untrack(task, false) to drop the
 * finished task's entry. release() cancels every tracked future, shuts the executor down and
 * clears the singleton, so the next getInstance call builds a new pool.
 */
package com.autonavi.tbt;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolManager {
	private static ThreadPoolManager instance = null;
	private ExecutorService executor;

	/**
	 * Keyed by the Task itself, so whether two tasks count as the same depends on Task's equals
	 * and hashCode.
	 */
	private ConcurrentHashMap<Task, Future<?>> taskFutures = new ConcurrentHashMap<Task, Future<?>>();

	private ThreadPoolManager(int poolSize) {
		try {
			executor = Executors.newFixedThreadPool(poolSize);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private Task.TaskListener listener = new ManagerListener(this);

	/**
	 * poolSize is used only when the instance is created; later calls return the existing pool
	 * whatever size they pass.
	 */
	public static synchronized ThreadPoolManager getInstance(int poolSize) {
		if (instance == null) {
			instance = new ThreadPoolManager(poolSize);
		}
		return instance;
	}

	/**
	 * submit task
	 * 
	 * @param task
	 * @throws TaskException
	 */
	public synchronized void submit(Task task) throws TaskException {
		try {
			// A task already in the map is silently ignored rather than queued a second time.
			if (!isSubmitted(task)) {
				task.listener = listener;
				// Any failure here, including a pool that was never created or has been shut down,
				// surfaces to the caller as TaskException.
				Future<?> future = executor.submit(task);
				if (future != null) {
					track(task, future);
				}
			}
		} catch (Throwable e) {
			throw new TaskException("thread pool has exception");
		}
	}

	/**
	 * release resource managed by {@link ThreadPoolManager}
	 */
	public static synchronized void release() {
		try {
			instance.cancelAll();
			instance = null;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * cancel all tasks that have been submitted and tracked by this
	 * {@link ThreadPoolManager} object, then shut down the executor.
	 */
	private void cancelAll() {
		try {
			// Each future is cancelled with interruption allowed, and only then is the map cleared
			// and the executor shut down, so no new tracking outlives the pool.
			for (Iterator<Map.Entry<Task, Future<?>>> itr = taskFutures.entrySet()
					.iterator(); itr.hasNext();) {
				Task task = itr.next().getKey();
				Future<?> future = taskFutures.get(task);
				if (future != null) {
					try {
						future.cancel(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			taskFutures.clear();
			executor.shutdown();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private synchronized boolean isSubmitted(Task task) {
		boolean ret = false;
		try {
			ret = taskFutures.containsKey(task);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * track the association of task and future.
	 * 
	 * @param task
	 * @param future
	 */
	private synchronized void track(Task task, Future<?> future) {
		try {
			taskFutures.put(task, future);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * stop tracking the association of task and future
	 * 
	 * @param task
	 */
	synchronized void untrack(Task task, boolean cancelRunning) {
		try {
			// Removal happens whether or not the future is cancelled; ManagerListener passes
			// false, so a finished task is only forgotten.
			Future<?> future = taskFutures.remove(task);
			if (cancelRunning && future != null) {
				future.cancel(true);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
