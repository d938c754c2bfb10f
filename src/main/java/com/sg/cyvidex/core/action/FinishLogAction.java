/*
 * Prints a fixed marker line to standard output each time it runs.
 */
package com.sg.cyvidex.core.action;

final class FinishLogAction implements Runnable {

	@Override
	public final void run() {
		System.out.println("************action finish*************");		
	}
	
}
