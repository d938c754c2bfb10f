/*
 * Loads event scripts from a JSON config and turns them into nested scene2d Actions on request.
 * The constructor reads the file, and loadEvents substitutes each event's info parameters into its
 * script lines, storing one EventScript per eventID. getAction then parses the stored lines with
 * the recursive parseBlock on every call, so each call returns fresh Action objects. The cursor of
 * parseBlock is static and shared by every loader, so getAction calls must not overlap.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.util.FileUtil;
import com.sg.cyvidex.core.util.ScriptJsonReader;

public final class EventActionLoader {

	/**
	 * Keyed by eventID; a repeated id replaces the earlier entry.
	 */
	private ObjectMap actionMap;

	public EventActionLoader(FileHandle configFile) {
		actionMap = new ObjectMap();
		String text = FileUtil.readText(configFile);
		loadEvents(text);
	}

	// position of the next script line, shared across nested blocks
	private static int index = 0;

	/**
	 * times is the repeat count used when the block closes with endLoop; Integer.MIN_VALUE marks
	 * the top-level call and resets the cursor. The closing keyword, not the opening one, decides
	 * the result: endLoop repeats, } sequences, endSync runs in parallel, and running out of lines
	 * sequences what was gathered. For example, ". loop 3", ". moveBy 10,0,1,0", ". endLoop" gives
	 * repeat(3, sequence(moveBy)).
	 */
	private static Action parseBlock(String[] script, int times) {
		if (times == Integer.MIN_VALUE) {
			index = 0;
		}
		Array<Action> actions = new Array<Action>();
		String[] split;
		Action a;
		while (index < script.length) {
			split = splitLine(script[index]);
			if (split[0].equals("loop")) {
				index++;
				int count = 1;
				try {
					count = Integer.parseInt(split[1]);
				} catch (NumberFormatException e) {
					// For a non-numeric count, "true" gives -1, which libGDX's repeat treats as
					// forever, and any other text gives 1.
					count = Boolean.parseBoolean(split[1]) ? -1 : 1;
				}
				actions.add(parseBlock(script, count));
				continue;
			}
			if (split[0].equals("{") || split[0].equals("sync")) {
				index++;
				actions.add(parseBlock(script, 0));
				continue;
			}
			if (split[0].equals("endLoop")) {
				index++;
				return Actions.repeat(times, Actions.sequence(actions
					.toArray(Action.class)));
			}
			if (split[0].equals("}")) {
				index++;
				return Actions.sequence(actions.toArray(Action.class));
			}
			if (split[0].equals("endSync")) {
				index++;
				return Actions.parallel(actions.toArray(Action.class));
			}
			// The cursor advances before parsing. Lines that parseScript does not recognise come
			// back as null and are dropped below.
			index++;
			a = ActionParser.parseScript(split);
			if (a != null)
				actions.add(a);
		}
		return Actions.sequence(actions.toArray(Action.class));
	}

	// drops the leading marker character and splits the rest on spaces
	public static String[] splitLine(String commands) {
		// An empty line throws StringIndexOutOfBoundsException.
		commands = commands.substring(1, commands.length());
		commands = commands.trim();
		return ScriptJsonReader.split(commands, " ");
	}

	private void loadEvents(String json) {
		JsonReader jr = new JsonReader();
		JsonValue config = jr.parse(json);
		JsonValue entries = config.get("event");
		for (int i = 0; i < entries.size; i++) {
			JsonValue entry = entries.get(i);
			Array<String> events = new Array<String>();
			String id = entry.getString("eventID");
			String name = entry.getString("name");
			String info = entry.getString("info");
			events.add(id);
			events.add(name);
			events.add(info);
			JsonValue values = entry.get("script");
			String[] script = ScriptJsonReader.readLines(values);

			// info holds name=value pairs separated by commas.
			String[] args = ScriptJsonReader.split(info, ",");
			if (args != null) {
				for (int j = 0; j < script.length; j++) {
					String[] command = splitLine(script[j]);
					if (command.length >= 2) {
						for (String arg : args) {
							// replaceAll treats the name as a regular expression and the value as
							// a replacement string, so $ or \ in either has special meaning. Every
							// match in the argument field is replaced; for example, info "hp=5"
							// turns ". checkHp hp" into ". checkHp 5".
							String[] argArr = ScriptJsonReader.split(arg, "=");
							command[1] = command[1].replaceAll(argArr[0],
								argArr[1]);
						}
						// The line is rebuilt with a leading ". " marker because splitLine drops
						// the first character. Only the first two tokens survive the rebuild.
						script[j] = ". " + command[0] + " " + command[1];
					}
				}
			}
			EventScript s = new EventScript(this, events
				.toArray(String.class), script);
			actionMap.put(id, s);
		}
	}

	public final Action getAction(String actionName) {
		EventScript script = (EventScript)actionMap.get(actionName);
		if (script == null)
			return null;
		// Integer.MIN_VALUE makes parseBlock restart at the first script line.
		return parseBlock(script.script, Integer.MIN_VALUE);
	}
}
