/*
 * Central switches for the ad banner, plus the ChartBoost and licensing keys chosen per device
 * family. The static block sets isAmazon once when the class loads, and each getter returns the
 * matching constant from the Amazon or Android nested class. The ads_ fields can be changed and
 * are read by GoogleAds.init, which may clear ads_Enabled.
 */
package com.welnozo.configuration;

public class AppConfig
{

	//ADS CONFIGURATION
	public static boolean ads_Enabled = false;
	public static boolean ads_VisibleDefault = false;
	public static boolean ads_screenTop = true;
	public static String ads_id = "";
	
	
	public static boolean isAmazon = false;
	static {
		 // The null check comes first so equals is never called on a null manufacturer; the match
		 // is exact and case-sensitive.
		 if(android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("Amazon"))
			 isAmazon=true;
	}
	
	public static String getChartBoostAppID()
	{
		if(isAmazon)
			return AppConfig.Amazon.chartBoostAppID;
		else
			return AppConfig.Android.chartBoostAppID;
			
	}
	
	public static String getChartBoostAppSignature()
	{
		if(isAmazon)
			return AppConfig.Amazon.chartBoostAppSignature;
		else
			return AppConfig.Android.chartBoostAppSignature;
			
	}
	public static String getGooglePlayKey()
	{
		// Returns null when isAmazon is set, so callers must allow for no key.
		if(isAmazon)
			return null;
		else
			return AppConfig.Android.googlePlayKey;
			
	}
	
	public class Android
	{
		public static final String googlePlayKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
        public static final String chartBoostAppID = "YOUR_CHARTBOOST_APP_ID";
		public static final String chartBoostAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
	}
	public class Amazon
	{
        public static final String chartBoostAppID = "YOUR_AMAZON_CHARTBOOST_APP_ID";
		public static final String chartBoostAppSignature = "YOUR_AMAZON_CHARTBOOST_APP_SIGNATURE";
	}
}
