/*
 * Holds an event's id, name and info in events, its parameter-substituted script lines in script,
 * and the loader that built it.
 */
package com.sg.cyvidex.core.action;

final class EventScript {
	final EventActionLoader owner;
	String[] events;
	String[] script;
	public EventScript(EventActionLoader owner, String[] events, String[] script) {
		super();
		this.owner = owner;
		this.events = events;
		this.script = script;
	}
}
