/*
 * Game activity that loads the native engine libraries, wires the Cocos2d-x GL view and text field
 * from its layout, and starts the service helpers. In onCreate, AppServices.init runs first so its
 * context and handler exist before GoogleAds and ChartBoost use them. ChartBoost is configured
 * with the keys from AppConfig and with this delegate, which checks
 * AppServices.canShowInterstitial before showing and recaches after each dismissal.
 */
package com.welnozo.framework;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.chartboost.sdk.ChartBoost;
import com.chartboost.sdk.ChartBoostDelegate;
import com.welnozo.configuration.AppConfig;

import net.robotmedia.billing.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class App extends Cocos2dxActivity{
    private Cocos2dxGLSurfaceView mGLView;
    /**
     * Interstitials are always requested but may show only while AppServices.showNewsfeed has set
     * canShowInterstitial; a dismissal immediately caches the next one.
     */
    private ChartBoostDelegate chartBoostDelegate = new ChartBoostDelegate()
    {
    	
    	@Override
    	public boolean shouldRequestInterstitial()
    	{
    		return true;
    	}
    	
    	@Override
    	public boolean shouldDisplayInterstitial(View interstitialView)
    	{
    		return AppServices.canShowInterstitial;
    	}
    	
    	
    	@Override
    	public void didDismissInterstitial(View interstitialView)
    	{
    		AppServices.cacheNewsfeed(); 
    	}
    };
    
    static {
        // Runs once at class load, before any onCreate, so the native code is in the process
        // before the engine starts; the order is kept with gameCore loaded last.
        System.loadLibrary("crystax_shared");
        System.loadLibrary("gnuobjc_shared");
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("zip");
        System.loadLibrary("foundation");
        System.loadLibrary("coregraphics");
        System.loadLibrary("cocos2d");
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("gameCore");
    }

    protected void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);

        String packageName = getApplication().getPackageName();
        super.setPackageName(packageName);
        
        AppServices.init(this);
        
        // The layout must be set before findViewById here and before GoogleAds.init, which looks
        // up R.id.relative in it.
        setContentView(R.layout.helloworld_demo);
        
        mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.helloworld_gl_surfaceview);
        mGLView.setTextField((Cocos2dxEditText) findViewById(R.id.textField));
        
        GoogleAds.init(this);
        
    	
        ChartBoost chartBoost = ChartBoost.getSharedChartBoost(this);
		chartBoost.setAppId(AppConfig.getChartBoostAppID());
		chartBoost.setAppSignature(AppConfig.getChartBoostAppSignature());
		
		chartBoost.setDelegate(chartBoostDelegate);
		chartBoost.install();
		// Caches a first interstitial at startup so showNewsfeed can have one ready.
		AppServices.cacheNewsfeed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
    	
    	ChartBoost.getSharedChartBoost(this);
    	
    	AppServices.cacheNewsfeed(); 
    	
    	AppServices.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sends the whole task to the background instead of finishing the activity,
                // and the event is reported as handled.
                moveTaskToBack(true);
                break;

            default:
                res = super.onKeyDown(keyCode, event);
                break;
        }
        return res;
    }
}
