/*
 * Collects ScheduledTasks in posting order; runTasks calls each of them in that order on the
 * calling thread.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.utils.Array;

/** Holds the posted tasks; the game runs them, on the render thread, at each press of the back key. */
public final class TaskRunner {

	private static final Array<ScheduledTask> tasks = new Array<ScheduledTask>();

	private TaskRunner() {
	}

	public static void post(ScheduledTask task) {
		tasks.add(task);
	}

	static void runTasks() {
		for (int i = 0; i < tasks.size; i++)
			tasks.get(i).run();
	}
}
