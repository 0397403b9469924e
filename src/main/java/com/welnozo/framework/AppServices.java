/*
 * Static bridge that turns requests for messages, toasts, purchases, URL prompts and rating
 * prompts into dialogs on the thread that called init, and routes billing and ChartBoost calls to
 * the helper for the current device family. init must run first: it stores the context, creates
 * the handler and makes one Billing or BillingAmazon, chosen by AppConfig.isAmazon. Public methods
 * wrap their text in a DialogMessage and post it with a type code; handleMessage passes both to
 * showDialog, whose button listeners act on that code and record rating choices in the "apprater"
 * preferences.
 */
package com.welnozo.framework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.chartboost.sdk.ChartBoost;
import com.welnozo.configuration.AppConfig;

public class AppServices
{
	/**
	 * Message types; showDialog's button listeners branch on these, while all four reach the same
	 * showDialog call.
	 */
	private static final int HANDLER_SHOW_DIALOG = 1;
    private static final int HANDLER_RATE_DIALOG = 2;
    private static final int HANDLER_SHOW_DIALOG_FOR_INAPP = 3;
    private static final int HANDLER_SHOW_DIALOG_OPEN_URL = 4;
	
	private static Handler handler;
	private static Context mContext;
	
	/**
	 * Read by the ChartBoost delegate in App to decide whether a cached interstitial may display;
	 * set by showNewsfeed.
	 */
	public static boolean canShowInterstitial = false;
	
	/**
	 * Only one of billing and billingAmazon is created, depending on isAmazon, so the other stays
	 * null and each billing call checks isAmazon first to pick the live one.
	 */
	private static Billing billing = null;
	
	private static BillingAmazon billingAmazon = null;
	
	public static void init(Context context)
	{
		mContext = context; 
		
		// The no-argument Handler binds to the Looper of the calling thread, so dialogs and toasts
		// are built on the thread that ran init (App.onCreate), whichever thread posts.
		AppServices.handler = new Handler() 
        {

            @Override
            public void handleMessage(Message msg) 
            {
                switch(msg.what) 
                {
                case HANDLER_RATE_DIALOG:
                case HANDLER_SHOW_DIALOG_OPEN_URL:
                case HANDLER_SHOW_DIALOG_FOR_INAPP:
                    case HANDLER_SHOW_DIALOG:
                        { // show dialog msg.obj
                    	AppServices.showDialog((DialogMessage)msg.obj, msg.what);
                        break;
                        }
                }
            }
        };
        
        if(isAmazon())
        {
			// The null checks keep the existing helper if init runs again, while the context and
			// handler are still replaced.
			if (billingAmazon == null) 
			{
				billingAmazon = new BillingAmazon(context);
			}
        }
		else
		{
			if (billing == null) 
			{
                billing = new Billing(context);
			}
		}
		
		
	}
	
	
	public static boolean isAmazon()
	{
		return AppConfig.isAmazon;
	}
	
	public static boolean androidBillingIsSupported()
	{
		// Requires init to have run, since the helper for the current branch is dereferenced
		// without a null check.
		if(isAmazon())
			 return billingAmazon.isBillingSupported();
		else
			 return billing.isBillingSupported();
		
	}
	
	public static void androidBillingPurchase(String title,String message,String purchaseCode)
	{
		// Title and message must be non-null. When both are non-empty the user confirms first, and
		// the purchase code travels in the DialogMessage url field; otherwise the purchase starts
		// at once.
		if(title.length() > 0 && message.length() >0) //InApp Popup
		{
			Message msg = new Message();
			msg.what = HANDLER_SHOW_DIALOG_FOR_INAPP;
			msg.obj = new DialogMessage(title, message,  "Yes", "No, thanks", null, purchaseCode);
			AppServices.handler.sendMessage(msg);
		}
		else
		{
			if(isAmazon())
				billingAmazon.purchaseProduct(purchaseCode);
			else
				billing.purchaseProduct(purchaseCode);
			
		}
    }
    
	public static void androidShowMessage(String title, String message,String buttonOk, int notification)
    {
		// Any non-zero notification becomes a long toast of the message alone; zero gives a dialog
		// with the OK label and null cancel and neutral labels.
		if(notification !=0)
		{

			Message msg = new Message();
			msg.what = HANDLER_SHOW_DIALOG;
			msg.obj = new DialogMessage(title, message,  buttonOk, null, null, null,true);
			AppServices.handler.sendMessage(msg);
		}
    	else
		{
			Message msg = new Message();
			msg.what = HANDLER_SHOW_DIALOG;
			msg.obj = new DialogMessage(title, message,  buttonOk, null, null, null);
			AppServices.handler.sendMessage(msg);
		}
    }
	public static void openURL(final String link){
		
    	// Any exception from parsing or starting the view intent, for example
    	// ActivityNotFoundException when nothing handles the link, is swallowed, so callers get no
    	// failure signal.
    	try {
    		Intent in = new Intent(Intent.ACTION_VIEW);
            in.setData(Uri.parse(link));
            mContext.startActivity(in);
		} catch (Exception e) {
		}
        }

	private static void showDialog(final DialogMessage obj, final int type) {
	    {
            // Notification messages become a toast and ignore the type and all button labels.
            if(obj.isNotification)
            {
            	Toast.makeText(mContext, obj.msg, Toast.LENGTH_LONG).show();
            }
            else
            {
                        Dialog dialog = new AlertDialog.Builder(mContext)
                                        .setTitle(obj.title)
                                        .setMessage(obj.msg)
                                        .setPositiveButton(obj.buttonOk, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    switch (type) {
                                                    // For in-app prompts the url field holds the
                                                    // purchase code set by androidBillingPurchase.
                                                    case HANDLER_SHOW_DIALOG_FOR_INAPP:
                                                            if (isAmazon()) 
                                                            {
                                                            	billingAmazon.purchaseProduct(obj.url);
                                                                
                                                            }
                                                            else
                                                            	billing.purchaseProduct(obj.url);
                                                            break;
                                                    case HANDLER_RATE_DIALOG: {
                                                    	AppServices.openURL(obj.url);
    													
    													// Marking "rated" makes showRatingAlert return early
    													// from now on.
    													SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    													SharedPreferences.Editor editor = prefs.edit();
    													editor.putBoolean("rated", true);
    	                        						editor.commit();
    													break;
										  }

                                                    // HANDLER_SHOW_DIALOG and
                                                    // HANDLER_SHOW_DIALOG_OPEN_URL both land here and
                                                    // open obj.url.
                                                    default:
                                                        AppServices.openURL(obj.url);
                                                        break;
                                                }
                                            }
                                        })
                                        .setNegativeButton(obj.buttonCancel, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    switch (type) {
                                                    case HANDLER_SHOW_DIALOG_FOR_INAPP:
                                                    		// Declining a purchase is reported through the
                                                    		// static androidBillingNotifyPurchase with the
                                                    		// product code and two zeros.
                                                    		if(isAmazon())
                                                    			BillingAmazon.androidBillingNotifyPurchase(obj.url, 0, 0);
                                                            else
                                                            	Billing.androidBillingNotifyPurchase(obj.url, 0, 0);
                                                            break;
                                                            
                                                    case HANDLER_RATE_DIALOG :
                                                    	
                                                    	SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    													SharedPreferences.Editor editor = prefs.edit();
    													
    													// "dontshowagain" stops showRatingAlert for good,
    													// just as "rated" does.
    													editor.putBoolean("dontshowagain", true);
    		                        					editor.commit();
										  
                                                    break;
                                                    default:
                                                    }
                                                }
                                        })
                                        .setNeutralButton(obj.buttonNeutral, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    switch (type) {
                                                    case HANDLER_SHOW_DIALOG_FOR_INAPP:
                                                            
                                                            break;
                                                    case HANDLER_RATE_DIALOG :
                                                            
                                                    	SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
                                                    	SharedPreferences.Editor editor = prefs.edit();
                                                    	
                                                    	// "Remind me later" restarts the count, so with
                                                    	// threshold 3 the prompt returns on the third later
                                                    	// call of showRatingAlert (counts 1, 2, 3).
                                                    	editor.putLong("launch_count", 0);
                            							editor.commit();
			                                   break;                
                                                    default:
                                                            break;
                                                    }
                                                }
                                        })
                                        .create();
                        dialog.show();
            }
	    }
	}
	
	public static void openURLMessageBox(String title, String msg, String buttonOk, String buttonCancel, String url)
	{
		Message message = new Message();
        message.what = HANDLER_SHOW_DIALOG_OPEN_URL;
        message.obj = new DialogMessage(title, msg, buttonOk, buttonCancel, null, url);
        handler.sendMessage(message);
	}
	
	public static void cacheNewsfeed()
	{
		// Uses the context stored by init, so init must precede the first call; App calls this at
		// startup, on resume and after each dismissal to keep one ready.
		ChartBoost chartBoost = ChartBoost.getSharedChartBoost(mContext);
		chartBoost.cacheInterstitial();
	}
	
	public static void showNewsfeed(boolean canShow)
	{
		ChartBoost chartBoost = ChartBoost.getSharedChartBoost(mContext);
		
		// Shows only an interstitial that is already cached and never loads one here. The flag is
		// stored first, so the delegate's shouldDisplayInterstitial reads this call's value.
		canShowInterstitial = canShow;
		if(canShow&&chartBoost.hasCachedInterstitial())
		{
			chartBoost.showInterstitial();
		}
	}
	
	
	public static void onResume() {

		// Only the BillingAmazon helper is told about resume; the other branch does nothing here.
		if (isAmazon()) 
		{
			if (billingAmazon != null) 
				billingAmazon.onResume();
		}

	}
	
	public static void showAds(int show)
	{
		// Zero hides the banner and any other value shows it; GoogleAds ignores both when no
		// banner was created.
		if(show != 0)
            GoogleAds.showAds(true);
        else
            GoogleAds.showAds(false);
	}
	
	public static void showRatingAlert(String appname, String url, int showTreshold)
	{
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		// Once either flag is set, the count is no longer advanced and nothing is shown.
		if (prefs.getBoolean("dontshowagain", false) || prefs.getBoolean("rated", false)) 
		{ 
			return ; 
		}
		
		// Each call counts one launch. With showTreshold 3 and a stored count of 2, the count
		// becomes 3, 3 >= 3 posts the dialog, and the commit below saves 3; a threshold of 0 or
		// less shows it on every call.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		
		if (launch_count >= showTreshold)
		{
		   	AppServices.showRateDialog(editor, appname, url);
		}
		
		// The commit comes after posting, but the dialog appears only once the handler runs, and
		// its buttons write through their own editors.
		editor.commit();
	}
	
	/**
	 * Builds the labels from appname: appname "Foo" gives the title and OK label "Rate Foo", with
	 * "No, thanks" as cancel, "Remind me later" as neutral, and url for the OK action.
	 */
	public static void showRateDialog(SharedPreferences.Editor editor,String appname, String url)
	{
		Message message = new Message();
        message.what = HANDLER_RATE_DIALOG;
        message.obj = new DialogMessage("Rate " + appname, "If you enjoy using " + appname + ", please take a moment to rate it. Thanks for your support!",
	                "Rate " + appname, "No, thanks", "Remind me later", url);
        handler.sendMessage(message);
        
	}
	
/**
 * Declared native, so its body comes from a library loaded into the process; calling it before
 * that library is loaded throws UnsatisfiedLinkError.
 */
public static native boolean isLite();
	
	
}
