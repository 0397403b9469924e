/*
 * Wraps the Android Billing Library. The constructor sets the Google Play public key from
 * AppConfig, registers this object's observer, and checks billing support once. purchaseProduct
 * sends a request, and its result returns through that observer. A failed request and any
 * purchase-state change are both passed to the native side with restored always 0.
 */
package com.welnozo.framework;

import android.content.Context;

import com.welnozo.configuration.AppConfig;

import net.robotmedia.billing.BillingController;

/**
 * Google Play in-app purchases through the Android Billing Library. Every outcome of a purchase
 * request reaches the game through androidBillingNotifyPurchase.
 */
public class Billing
{
	private Context mContext;
	
	private boolean billingSupported;
	
	private BillingController.IBillingObserver observer = new BillingController.IBillingObserver()
	{
		@Override
		public void onPurchaseStateChanged(String itemId, BillingController.PurchaseState state)
		{
			// Only PURCHASED is reported as 1; every other state, cancelled included, is reported
			// as 0.
			androidBillingNotifyPurchase(itemId, state == BillingController.PurchaseState.PURCHASED ? 1 : 0, 0);
		}
		
		@Override
		public void onRequestPurchaseResponse(String itemId, BillingController.ResponseCode response)
		{
			// A request that went through is answered later by onPurchaseStateChanged.
			if(response != BillingController.ResponseCode.RESULT_OK)
				androidBillingNotifyPurchase(itemId, 0, 0);
		}
	};
	
	public Billing(Context context)
	{
		mContext = context;
		
		BillingController.setConfiguration(new BillingController.IConfiguration()
		{
			@Override
			public String getPublicKey()
			{
				return AppConfig.getGooglePlayKey();
			}
		});
		BillingController.registerObserver(observer);
		
		// The result is checked only here; isBillingSupported returns this cached value and never
		// asks again.
		billingSupported = BillingController.checkBillingSupported(context) == BillingController.BillingStatus.OK;
	}
	
	public boolean isBillingSupported()
	{
		return billingSupported;
	}
	
	public void purchaseProduct(String productCode)
	{
		BillingController.requestPurchase(mContext, productCode);
	}
	
	public static native void androidBillingNotifyPurchase(String productCode, int purchased, int restored);
}
