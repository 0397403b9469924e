/*
 * Wraps the Amazon Appstore PurchasingService through one listener, registered once in the
 * constructor. purchaseProduct sends a request and records its request id with the sku, which
 * onPurchaseResponse later removes and reports. onResume asks for user data, which sets
 * billingSupported, and for purchase updates. onPurchaseUpdatesResponse reports each receipt that
 * is not cancelled as restored, fetching page after page. pendingPurchases is the state shared
 * between the caller and the store's callback thread, so both sides lock it.
 */
package com.welnozo.framework;

import android.content.Context;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Amazon Appstore in-app purchases. The store answers on its own thread; every purchase and every
 * restored receipt reaches the game through androidBillingNotifyPurchase.
 */
public class BillingAmazon
{
	/**
	 * It is volatile because the listener writes it and isBillingSupported reads it from another
	 * thread; it stays false until a user-data answer comes back SUCCESSFUL.
	 */
	private volatile boolean billingSupported = false;
	
	// A failed purchase response carries no receipt, so the sku is kept by request.
	private final Map<RequestId, String> pendingPurchases = new HashMap<RequestId, String>();
	
	private PurchasingListener listener = new PurchasingListener()
	{
		@Override
		public void onUserDataResponse(UserDataResponse response)
		{
			billingSupported = response.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL;
		}
		
		@Override
		public void onProductDataResponse(ProductDataResponse response)
		{
		}
		
		@Override
		public void onPurchaseResponse(PurchaseResponse response)
		{
			String sku;
			synchronized(pendingPurchases)
			{
				// Each request is answered once, so its entry is removed here; the map keeps only
				// requests still waiting for an answer.
				sku = pendingPurchases.remove(response.getRequestId());
			}
			switch(response.getRequestStatus())
			{
			case SUCCESSFUL:
				// The receipt is reported fulfilled to Amazon before the game is told of the
				// purchase.
				PurchasingService.notifyFulfillment(response.getReceipt().getReceiptId(), FulfillmentResult.FULFILLED);
				androidBillingNotifyPurchase(sku, 1, 0);
				break;
			case ALREADY_PURCHASED:
				// ALREADY_PURCHASED counts as purchased for the game, but no fulfilment is sent
				// for it.
				androidBillingNotifyPurchase(sku, 1, 0);
				break;
			default:
				// Every other status tells the game 0, not purchased.
				androidBillingNotifyPurchase(sku, 0, 0);
				break;
			}
		}
		
		@Override
		public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response)
		{
			if(response.getRequestStatus() != PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL)
				return;
			
			for(Receipt receipt : response.getReceipts())
			{
				// Cancelled receipts are skipped; each receipt that is kept is sent with purchased
				// 1 and restored 1.
				if(!receipt.isCanceled())
					androidBillingNotifyPurchase(receipt.getSku(), 1, 1);
			}
			// Passing false carries on from where the last request stopped, so pages keep being
			// fetched until hasMore is false.
			if(response.hasMore())
				PurchasingService.getPurchaseUpdates(false);
		}
	};
	
	public BillingAmazon(Context context)
	{
		PurchasingService.registerListener(context.getApplicationContext(), listener);
	}
	
	public boolean isBillingSupported()
	{
		return billingSupported;
	}
	
	public void purchaseProduct(String productCode)
	{
		synchronized(pendingPurchases)
		{
			pendingPurchases.put(PurchasingService.purchase(productCode), productCode);
		}
	}
	
	public void onResume()
	{
		// Runs on every resume: the user data refreshes billingSupported, and the purchase updates
		// report receipts again, including any not yet seen.
		PurchasingService.getUserData();
		PurchasingService.getPurchaseUpdates(false);
	}
	
	public static native void androidBillingNotifyPurchase(String productCode, int purchased, int restored);
}
