/*
 * Robolectric shadows of the native androidBillingNotifyPurchase in Billing and in BillingAmazon.
 * Each call is recorded in heard as one string; for example, a failed purchase of gems becomes
 * gems,0,0.
 */
package com.welnozo.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** What reaches the game's native side, as "code,purchased,restored": shadows of its natives. */
public class GameNatives {
    /**
     * A copy-on-write list, because the Amazon store reports on its own thread while the test
     * reads the list on the main thread.
     */
    public static final List<String> heard = new CopyOnWriteArrayList<String>();

    @Implements(Billing.class)
    public static class GooglePlay {
        @Implementation
        protected static void androidBillingNotifyPurchase(String productCode, int purchased, int restored) {
            heard.add(productCode + "," + purchased + "," + restored);
        }
    }

    @Implements(BillingAmazon.class)
    public static class Amazon {
        @Implementation
        protected static void androidBillingNotifyPurchase(String productCode, int purchased, int restored) {
            heard.add(productCode + "," + purchased + "," + restored);
        }
    }
}
