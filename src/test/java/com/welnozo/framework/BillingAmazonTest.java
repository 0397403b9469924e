/*
 * Runs App as an Amazon build, with isAmazon set before each activity is built and the Amazon
 * native shadowed, so purchase reports are collected in GameNatives.heard. One test lets the real
 * PurchasingService answer a purchase; with no Appstore installed, the answer comes back failed on
 * another thread, so the test polls for it. The other test shadows PurchasingService with
 * StoreRequests to record the requests made on resume, in order.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;
import com.welnozo.configuration.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** In-app purchases on Amazon through the real Appstore SDK; no Appstore is installed here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameNatives.Amazon.class)
public class BillingAmazonTest {
    /** Records what is asked of the store. */
    @Implements(PurchasingService.class)
    public static class StoreRequests {
        /**
         * This list is static and kept across tests, so the test clears it just before the step it
         * checks.
         */
        static final List<String> asked = new ArrayList<String>();

        @Implementation
        protected static RequestId getUserData() {
            asked.add("userData");
            // Returns null as the request id; only the name and order of the calls are checked.
            return null;
        }

        @Implementation
        protected static RequestId getPurchaseUpdates(boolean reset) {
            asked.add("purchaseUpdates");
            return null;
        }
    }

    @Before
    public void setUp() {
        // heard is static, so it is emptied before each test.
        GameNatives.heard.clear();
        AppConfig.isAmazon = true;
    }

    @After
    public void tearDown() {
        AppConfig.isAmazon = false;
    }

    @Test
    public void purchaseAnsweredFailedReachesGame() throws InterruptedException {
        Robolectric.buildActivity(App.class).setup();

        AppServices.androidBillingPurchase("", "", "gems");
        // The answer arrives on the SDK's thread, so the loop idles the main looper and sleeps 100
        // ms, up to 600 times (60 seconds), until something is heard.
        for (int i = 0; i < 600 && GameNatives.heard.isEmpty(); i++) {
            idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("gems,0,0"), GameNatives.heard);
        // billingSupported starts false, and no successful user-data answer has set it to true.
        assertFalse(AppServices.androidBillingIsSupported());
    }

    @Test
    @Config(shadows = StoreRequests.class)
    public void resumeAsksStoreForUserDataAndPurchases() {
        ActivityController<App> controller = Robolectric.buildActivity(App.class).setup().pause();
        // Clearing after setup and pause drops the requests from the first resume, so only those
        // from the resume below are checked.
        StoreRequests.asked.clear();

        controller.resume();
        // onResume asks for user data first and for purchase updates second.
        assertEquals(Arrays.asList("userData", "purchaseUpdates"), StoreRequests.asked);
    }
}
