package com.autonavi.tbt;

class ManagerListener implements Task.TaskListener {

	final ThreadPoolManager owner;

	ManagerListener(ThreadPoolManager manager) {
		owner = manager;
	}

	/**
	 * on task started
	 * 
	 * @param task
	 */
	@Override
	public void onStart(Task task) {

	}

	/**
	 * on task finished
	 * 
	 * @param task
	 */
	@Override
	public void onFinished(Task task) {
		// Drops the finished task from tracking so the same task object may be submitted again.
		owner.untrack(task, false);
	}
}
