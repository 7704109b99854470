/*
 * Offers the player a Play Store link to another game, spaces the offers a week apart and stops
 * once the player accepts. shouldShow reads two values from a private SharedPreferences file. show
 * builds the dialog, and its buttons write those same values back: No or cancel stamps the current
 * time, while Yes opens the store listing and sets the accepted flag. show does not check
 * shouldShow itself, so the weekly gate holds only where a caller checks it first.
 */
package com.dorrevo.racingpenguin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class CheckNewGameDialog
{
	//========================================================================================
	// ATTRIBUTES
	//========================================================================================
	
	/** Smallest time between dialogs. */
	private static final long TIME_BETWEEN_MILI = 1000 * 60 * 60 * 24 * 7;	// 1 week
	
	/** Package name of the game to advertise. */
	private static final String NEW_GAME_PACKAGE_NAME = "com.dorrevo.racingpenguin.free";
	
	/** Message to display in the dialog. */
	private static final String MESSAGE = "Now with multiplayer, more penguins and better graphics. Check it out!";
	
	/** Title to display in the dialog. */
	private static final String TITLE = "New Racing Penguin is out!";
	
	/**
	 * Button labels, plus the message shown when the store link cannot be opened.
	 */
	private static final String YES_MSG = "Yes";
	private static final String NO_MSG = "No";
	private static final String FAILED_PLAY_STORE = "Could not open Play Store.";
	
	/** SharedPreferences constants. */
	private static final String SHARED_PREFS_NAME = "flyingpenguin.extra";
	/**
	 * Key for the epoch millis of the last No or cancel.
	 */
	private static final String ATTR_LAST_TIME = "last_time";
	/**
	 * Key for the accepted flag; once it is true, shouldShow returns false no matter how much time
	 * has passed, and nothing here clears it.
	 */
	private static final String ATTR_CLICKED_YES = "clicked_yes";
	
	//========================================================================================
	// METHODS
	//========================================================================================
	
	public static boolean shouldShow(Context context)
	{
		// Get the time we showed the dialog last.
		SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// An absent key reads as 0, so on a first run the elapsed time is the whole epoch-to-now
		// span, far above 604,800,000 ms (7 × 24 × 60 × 60 × 1000), and the check passes unless
		// Yes was pressed before.
		long lastTime = sharedPrefs.getLong(ATTR_LAST_TIME, 0);
		
		// Check if we haven't clicked yes and if we have passed the desired time length since last time we showed it.
		return (System.currentTimeMillis() - lastTime) > TIME_BETWEEN_MILI && !sharedPrefs.getBoolean(ATTR_CLICKED_YES, false);
	}
	
	/**
	 * Any exception thrown while building or showing is caught and ignored, so a failure just
	 * means no dialog and no preference change.
	 */
	public static void show(final Activity activity)
	{
		try
		{
			new AlertDialog.Builder(activity)
								.setTitle(TITLE)
								.setMessage(MESSAGE)
								.setPositiveButton(YES_MSG, new OnClickListener() {
								    @Override
								    public void onClick(DialogInterface dialog, int which) {
								        // The store opens before the flag is saved; openPlayStore
								        // catches its own failures, so the flag is set even when
								        // the store could not be opened.
								        openPlayStore(activity);
								        onClickedYes(activity);
								    }
								})
								.setNegativeButton(NO_MSG, new OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // No and cancel both restart the one-week wait; Yes stamps
                                        // no time because the accepted flag already blocks further
                                        // offers.
                                        onDialogShow(activity);
                                    }
							    })
							    .setOnCancelListener(new OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        onDialogShow(activity);
                                    }
                                })
								.create()
								.show();
		}
		catch(Exception e){}
	}
	
	private static void onClickedYes(Context context)
	{
		// Mark as clicked yes.
		SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously and reports success, but the result is ignored here.
		sharedPrefs.edit().putBoolean(ATTR_CLICKED_YES, true).commit();
	}
	
	/**
	 * Runs when the dialog is dismissed through No or cancel, not when it appears, and records the
	 * start of the next one-week wait.
	 */
	private static void onDialogShow(Context context)
	{
		// Mark the current time.
		SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		sharedPrefs.edit().putLong(ATTR_LAST_TIME, System.currentTimeMillis()).commit();
	}
	
	private static void openPlayStore(Activity activity)
	{
		// The market: URI names the listing by package; if no installed app handles it,
		// startActivity throws and a plain message dialog appears instead.
		Uri uri = Uri.parse("market://details?id="+NEW_GAME_PACKAGE_NAME);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		
        try 
        {
        	activity.startActivity(goToMarket);
        } 
        catch (Exception e) 
        {
        	new AlertDialog.Builder(activity).setMessage(FAILED_PLAY_STORE).create().show();
        }
	}
}
