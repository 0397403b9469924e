// Stand-in for the Android Billing Library's controller (not served by any registry here). Google
// Play's billing service is not on this machine, so this answers as a device without it does:
// billing unsupported, and each purchase request answered as billing unavailable, never purchased.
package net.robotmedia.billing;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BillingController {
    public enum BillingStatus { OK, UNSUPPORTED }

    public enum ResponseCode { RESULT_OK, RESULT_BILLING_UNAVAILABLE }

    public enum PurchaseState { PURCHASED, CANCELLED }

    public interface IConfiguration {
        String getPublicKey();
    }

    public interface IBillingObserver {
        void onPurchaseStateChanged(String itemId, PurchaseState state);

        void onRequestPurchaseResponse(String itemId, ResponseCode response);
    }

    private static IConfiguration configuration;
    private static final Set<IBillingObserver> observers = new CopyOnWriteArraySet<IBillingObserver>();

    public static void setConfiguration(IConfiguration configuration) {
        BillingController.configuration = configuration;
    }

    public static void registerObserver(IBillingObserver observer) {
        observers.add(observer);
    }

    public static BillingStatus checkBillingSupported(Context context) {
        return BillingStatus.UNSUPPORTED;
    }

    /**
     * Observers are answered on the caller's thread before this returns, whereas the real library
     * answers later from the billing service.
     */
    public static void requestPurchase(Context context, String itemId) {
        for (IBillingObserver observer : observers) {
            observer.onRequestPurchaseResponse(itemId, ResponseCode.RESULT_BILLING_UNAVAILABLE);
        }
    }
}
