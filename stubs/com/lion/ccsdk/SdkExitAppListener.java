/* Stand-in for the third-party login/pay SDK (not the real SDK): written from CCSdk's calls only. */
package com.lion.ccsdk;

public interface SdkExitAppListener {
	void onExitApp();
}
