/*
 * Holds the single ad unit ID used whenever a banner ad is built.
 */
package com.dorrevo.racingpenguin;

public class AdConfig
{
	/** Inline Ad. */
	public static final String ADMOB_ID = "ca-app-pub-0000000000000000/0000000000";
}
