// Stand-in for the ChartBoost interstitial ad service's delegate (not served by any registry here):
// the app's answers on when to request and show an interstitial, and its notice of a dismissal.
package com.chartboost.sdk;

import android.view.View;

public interface ChartBoostDelegate {
    boolean shouldRequestInterstitial();

    boolean shouldDisplayInterstitial(View interstitialView);

    void didDismissInterstitial(View interstitialView);
}
