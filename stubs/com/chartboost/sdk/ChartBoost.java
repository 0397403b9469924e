// Stand-in for the ChartBoost interstitial ad service (not served by any registry here, and no ad
// server is reached): one shared instance per process that caches a placeholder interstitial, a
// solid panel, and shows it in a dialog; tapping or closing the dialog dismisses it.
package com.chartboost.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ChartBoost {
    private static ChartBoost sharedChartBoost;

    private Context context;
    private String appId;
    private String appSignature;
    private ChartBoostDelegate delegate;
    private boolean cached;

    public static ChartBoost getSharedChartBoost(Context context) {
        if (sharedChartBoost == null) {
            sharedChartBoost = new ChartBoost();
        }
        sharedChartBoost.context = context;
        return sharedChartBoost;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public void setDelegate(ChartBoostDelegate delegate) {
        this.delegate = delegate;
    }

    public void install() {
        // No ad server to open a session with.
    }

    /**
     * Caching finishes at once and on the caller's thread, whereas the real SDK fetches the ad
     * over the network and finishes later.
     */
    public void cacheInterstitial() {
        if (delegate.shouldRequestInterstitial()) {
            cached = true;
        }
    }

    public boolean hasCachedInterstitial() {
        return cached;
    }

    public void showInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                final View view = new View(context);
                view.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xB4));
                if (!cached || !delegate.shouldDisplayInterstitial(view)) {
                    return;
                }
                cached = false;
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface d) {
                        delegate.didDismissInterstitial(view);
                    }
                });
                dialog.show();
            }
        });
    }
}
