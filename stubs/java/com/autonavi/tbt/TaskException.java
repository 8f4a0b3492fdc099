// Stand-in for AMap Navi SDK 1.x (com.autonavi.tbt.TaskException): thrown by the app's
// ThreadPoolManager when a task cannot be submitted.
package com.autonavi.tbt;

public class TaskException extends Exception {

	public TaskException(String message) {
		super(message);
	}
}
