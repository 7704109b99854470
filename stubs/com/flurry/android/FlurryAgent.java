package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent (an analytics service, not rebuilt here): sessions and
 * events are written to the Android log under the tag FlurryAgent.
 */
public class FlurryAgent
{
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey)
	{
		Log.i(TAG, "start session " + context.getClass().getSimpleName() + " " + apiKey);
	}

	public static void onEndSession(Context context)
	{
		Log.i(TAG, "end session " + context.getClass().getSimpleName());
	}

	public static void onEvent(String eventId)
	{
		Log.i(TAG, "event " + eventId);
	}
}
