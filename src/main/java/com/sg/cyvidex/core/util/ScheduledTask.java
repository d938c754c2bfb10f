/*
 * One unit of deferred work; subclasses supply run.
 */
package com.sg.cyvidex.core.util;

/** A task posted to {@link TaskRunner}. */
public abstract class ScheduledTask {
	public abstract void run();
}
