package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the AdMob banner view (an ad service, not rebuilt here): a plain grey banner-sized
 * placeholder that shows the word "Ad" once loaded.
 */
public class AdView extends TextView
{
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
		float dp = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (adSize.width * dp), (int) (adSize.height * dp)));
		setBackgroundColor(Color.GRAY);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	public void loadAd(AdRequest request)
	{
		setText("Ad");
	}
}
