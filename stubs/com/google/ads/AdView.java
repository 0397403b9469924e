// Stand-in for the Google AdMob banner view (not served by any registry here, and no ad server is
// reached): a View of its AdSize in dp that shows a solid placeholder once an ad is loaded.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private final AdSize adSize;
    private final String adUnitId;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
        this.adUnitId = adUnitId;
    }

    /**
     * The request is ignored and the colour is set at once; no AdListener callbacks are made.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(0xF2, 0xA9, 0x00));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }
}
