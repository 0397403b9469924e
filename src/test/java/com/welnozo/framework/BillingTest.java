/*
 * Runs App as a Google Play build with Billing's native shadowed, so purchase reports are
 * collected in GameNatives.heard. By default the stub BillingController reports billing
 * unsupported and answers every request as unavailable. PaidLibrary, applied to one test only,
 * replaces requestPurchase so that every registered observer hears PURCHASED at once. The tests
 * cover a purchase with no confirmation dialog and the yes and no answers of a dialog.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Arrays;
import java.util.Set;

import net.robotmedia.billing.BillingController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** In-app purchases on Google Play, whose billing service is not on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameNatives.GooglePlay.class)
public class BillingTest {
    /** A library that reports each requested product purchased: set among the tests alone. */
    @Implements(BillingController.class)
    public static class PaidLibrary {
        @Implementation
        protected static void requestPurchase(Context context, String itemId) {
            // observers is the stub's private static set, read by reflection; Billing's observer
            // was added to it when App was set up.
            Set<BillingController.IBillingObserver> observers =
                    ReflectionHelpers.getStaticField(BillingController.class, "observers");
            for (BillingController.IBillingObserver observer : observers) {
                observer.onPurchaseStateChanged(itemId, BillingController.PurchaseState.PURCHASED);
            }
        }
    }

    @Before
    public void setUp() {
        // heard is static, so it is emptied before App is built for each test.
        GameNatives.heard.clear();
        Robolectric.buildActivity(App.class).setup();
    }

    @Test
    public void unsupportedAndPurchaseWithoutDialogAnsweredUnavailable() {
        assertFalse(AppServices.androidBillingIsSupported());

        // An empty title and message skip the confirmation dialog and go straight to the store,
        // which answers billing unavailable.
        AppServices.androidBillingPurchase("", "", "coins");
        idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("coins,0,0"), GameNatives.heard);
    }

    @Test
    @Config(shadows = PaidLibrary.class)
    public void confirmationYesBuysNoTellsGameWithoutAsking() {
        // A title and a message bring up a confirmation dialog before the store is asked anything.
        AppServices.androidBillingPurchase("Coins", "Buy 100 coins?", "coins");
        idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();

        AppServices.androidBillingPurchase("Gems", "Buy 10 gems?", "gems");
        idleMainLooper();
        // Declining tells the game 0 without calling requestPurchase; had it been called,
        // PaidLibrary would have reported 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();

        // coins was bought through PaidLibrary's PURCHASED answer and gems was declined; restored
        // is 0 in both.
        assertEquals(Arrays.asList("coins,1,0", "gems,0,0"), GameNatives.heard);
    }
}
