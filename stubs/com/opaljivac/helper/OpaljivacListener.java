/*
 * Stand-in for the Opaljivac ad service's listener, which can't be had here.
 */
package com.opaljivac.helper;

public interface OpaljivacListener {
	void onSuccessfullyLoad();
	void onAppExitFinished();
	void onError(String error);
}
