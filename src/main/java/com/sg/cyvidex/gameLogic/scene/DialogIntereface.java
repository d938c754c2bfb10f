/*
 * Declares the host-side calls used by scenes: help, about, exit or SDK exit, toasts, messages,
 * music setting, event counts and full-screen ads.
 */
package com.sg.cyvidex.gameLogic.scene;

public interface DialogIntereface {
	public void help();
	public void about();
	public void exit();
	public boolean useSdkExit();
	public void sdkExit();
	public void getToast(String toast, int count);
	public void sendMessage(int n);
	public boolean isMusicEnable();
	public void getEventCount(String id);
	public boolean isAdLoaded();
	public void showFullScreenAd();
}
