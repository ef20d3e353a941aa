/*
 * Static, process-wide resource ids; each stays 0 until a host assigns one.
 */
package com.tnkfactory.ad;

/**
 * Texts a host app sets for the ad items: string resource ids, 0 meaning the built-in text.
 */
public class TnkStyle {
	public static int resIdToastMessageCPE = 0;
	public static int resIdToastMessageCPI = 0;
}
