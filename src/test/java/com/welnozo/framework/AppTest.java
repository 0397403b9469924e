/*
 * Builds App under Robolectric and checks how it wires its views and ads. The ChartBoost, AdView
 * and cocos2d-x classes are the stub versions, so their private fields are read by reflection and
 * no ad server is reached. The AppConfig ad flags are static and are set before the activity is
 * built, so that App sees them during setup. The banner tests read the layout rules and visibility
 * of the AdView that App adds. The interstitial tests follow the stub's cached flag through show
 * and dismiss.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.ChartBoost;
import com.google.ads.AdView;
import com.welnozo.configuration.AppConfig;

import net.robotmedia.billing.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @After
    public void tearDown() {
        // App may write ads_Enabled itself, as the narrow-screen test shows, so it is reset after
        // every test.
        AppConfig.ads_Enabled = false;
    }

    @Test
    public void startWiresTextFieldAndInterstitials() {
        // pause and resume run part of the lifecycle again after setup; the wiring must still hold
        // afterwards.
        App app = Robolectric.buildActivity(App.class).setup().pause().resume().get();

        // textField is a private field of the stub GL view, read by reflection; it must be the
        // very EditText from the layout.
        Object textField = ReflectionHelpers.getField(app.findViewById(R.id.helloworld_gl_surfaceview), "textField");
        assertSame(app.findViewById(R.id.textField), textField);
        ChartBoost chartBoost = ChartBoost.getSharedChartBoost(app);
        assertEquals(AppConfig.getChartBoostAppID(), ReflectionHelpers.getField(chartBoost, "appId"));
        assertEquals(AppConfig.getChartBoostAppSignature(), ReflectionHelpers.getField(chartBoost, "appSignature"));
        assertNotNull(ReflectionHelpers.getField(chartBoost, "delegate"));
        // The stub caches only when the delegate's shouldRequestInterstitial returns true, so this
        // shows App's delegate allowed the first request.
        assertTrue(chartBoost.hasCachedInterstitial());
    }

    @Test
    public void backKeyMovesTaskToBackOtherKeysGoToActivity() {
        App app = Robolectric.buildActivity(App.class).setup().get();

        // Other keys fall through to the activity's own handling, which returns false here; back
        // is consumed and moves the task to the back.
        assertFalse(app.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(shadowOf(app).isTaskMovedToBack());
        assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(app).isTaskMovedToBack());
    }

    @Test
    public void bannerCentredAtBottomHiddenUntilShown() {
        AppConfig.ads_Enabled = true;
        AppConfig.ads_screenTop = false;
        AppConfig.ads_VisibleDefault = false;
        App app = Robolectric.buildActivity(App.class).setup().get();

        // The banner is the first child that App adds to the relative layout.
        AdView adView = (AdView) ((RelativeLayout) app.findViewById(R.id.relative)).getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) adView.getLayoutParams()).getRules();
        // A rule that is set holds RelativeLayout.TRUE (-1) and one that is not holds 0, so
        // ads_screenTop false gives bottom alignment and no top alignment.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        // With ads_VisibleDefault false the banner stays GONE until showAds(1); showAds(0) hides
        // it again.
        assertEquals(View.GONE, adView.getVisibility());

        AppServices.showAds(1);
        idleMainLooper();
        assertEquals(View.VISIBLE, adView.getVisibility());
        AppServices.showAds(0);
        idleMainLooper();
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    @Config(qualifiers = "w300dp-h470dp-mdpi")
    public void screenUnder320PxTurnsAdsOff() {
        AppConfig.ads_Enabled = true;
        App app = Robolectric.buildActivity(App.class).setup().get();

        assertFalse(AppConfig.ads_Enabled);
        assertEquals(0, ((RelativeLayout) app.findViewById(R.id.relative)).getChildCount());
    }

    @Test
    public void newsfeedShowsCachedInterstitialWhenAllowedAndCachesNextOnDismissal() {
        App app = Robolectric.buildActivity(App.class).setup().get();
        ChartBoost chartBoost = ChartBoost.getSharedChartBoost(app);

        // With false, nothing is shown even though an interstitial is cached.
        AppServices.showNewsfeed(false);
        idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        AppServices.showNewsfeed(true);
        idleMainLooper();
        // With true, the cached interstitial is shown as a dialog and the stub's cached flag is
        // cleared.
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        assertFalse(chartBoost.hasCachedInterstitial());

        // Dismissal reaches the delegate's didDismissInterstitial, and the flag set again here
        // shows that App caches the next interstitial from it.
        interstitial.dismiss();
        idleMainLooper();
        assertTrue(chartBoost.hasCachedInterstitial());
    }
}
