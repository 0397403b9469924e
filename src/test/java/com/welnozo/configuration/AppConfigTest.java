/*
 * Checks that AppConfig's store getters follow the static isAmazon flag. With it false, the
 * ChartBoost id, the ChartBoost signature and the Google Play key come from AppConfig.Android.
 * With it true, the ChartBoost values come from AppConfig.Amazon and the Google Play key is null.
 */
package com.welnozo.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    /**
     * isAmazon is static and shared with other tests, so it is set back to false after each one.
     */
    @After
    public void tearDown() {
        AppConfig.isAmazon = false;
    }

    @Test
    public void idsAndKeyFollowTheStore() {
        AppConfig.isAmazon = false;
        assertEquals(AppConfig.Android.chartBoostAppID, AppConfig.getChartBoostAppID());
        assertEquals(AppConfig.Android.chartBoostAppSignature, AppConfig.getChartBoostAppSignature());
        assertEquals(AppConfig.Android.googlePlayKey, AppConfig.getGooglePlayKey());

        AppConfig.isAmazon = true;
        assertEquals(AppConfig.Amazon.chartBoostAppID, AppConfig.getChartBoostAppID());
        assertEquals(AppConfig.Amazon.chartBoostAppSignature, AppConfig.getChartBoostAppSignature());
        assertNull(AppConfig.getGooglePlayKey());
    }
}
