/*
 * Places an optional banner ad in the activity's RelativeLayout and toggles its visibility later.
 * init reads the AppConfig ad switches once, may turn ads off for small screens, and creates the
 * banner; showAds posts the wanted visibility as the message code to a handler that applies it.
 */
package com.welnozo.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.widget.RelativeLayout;

import com.welnozo.configuration.AppConfig;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import net.robotmedia.billing.R;

public class GoogleAds
{
	private static AdView adView;
	
	private static Activity mContext;
	
    /**
     * Created at class initialization, so it binds to the Looper of the thread that first touches
     * GoogleAds, which is the thread running App.onCreate when init is the first use.
     */
    public static Handler handler = new Handler() 
    {

        @Override
        public void handleMessage(Message msg) 
        {
            adView.setVisibility(msg.what);
        }
    };
	
	public static void init(Activity context)
	{
		mContext = context;
		
		Display display = context.getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth(); 
		int height = display.getHeight(); 
		
		// Both sides must be at least 320 pixels; a 240x320 display clears ads_Enabled for the
		// whole app.
		if(width<320||height<320)
			AppConfig.ads_Enabled = false;
		
		if(AppConfig.ads_Enabled)
		{
			adView = new AdView(mContext, AdSize.BANNER, AppConfig.ads_id);
			
			RelativeLayout layout = (RelativeLayout)mContext.findViewById(R.id.relative);
		
			layout.addView(adView);
		
			// The view is added first so the layout has given it RelativeLayout.LayoutParams to
			// add rules to.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)adView.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
			if(AppConfig.ads_screenTop)
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			else
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			adView.setLayoutParams(params);
		
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		
			// The ad is requested whether it starts hidden or visible.
			if(!AppConfig.ads_VisibleDefault)
				adView.setVisibility(AdView.GONE); 
			else
				adView.setVisibility(AdView.VISIBLE);
		}
	}
	
	
	public static void showAds(boolean show)
	{
		// adView stays null when ads are disabled, which makes this a no-op.
		if(adView!=null)
		{
			// visibility is applied on the handler's thread
			if(show){
                handler.sendEmptyMessage(AdView.VISIBLE);
            }else{
                handler.sendEmptyMessage(AdView.GONE);
            }
		}
	}
}
