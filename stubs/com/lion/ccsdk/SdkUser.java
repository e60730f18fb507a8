/* Stand-in for the third-party login/pay SDK (not the real SDK): written from CCSdk's calls only. */
package com.lion.ccsdk;

/**
 * The account that signed in on the stand-in's login screen.
 */
public class SdkUser {
	public String userName;
	public String uid;
	public String token;
}
