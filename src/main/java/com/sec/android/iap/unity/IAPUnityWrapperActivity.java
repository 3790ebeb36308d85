/*
 * Connects Unity to Google Play in-app billing through one shared IabHelper. Init creates the
 * helper and reports the setup outcome to a Unity object under OnInit. If setup fails, the helper
 * is cleared, so later Pay, GetItems and GetPurchases calls do nothing. Each of those static calls
 * starts this activity with an intent type that names the operation. onCreate dispatches to an
 * underscore method that starts an asynchronous helper request, and its listener sends a JSON-like
 * string back through UnitySendMessage and then finishes the activity.
 */
package com.sec.android.iap.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;

public class IAPUnityWrapperActivity extends Activity {
	protected static final String TAG = "IAP";
	
	/**
	 * Holds the SKUs from the latest GetItems request. _GetItems sets it before querying, and
	 * mGotInventoryListener reads it to choose which details to report and in what order.
	 */
	private static List<String> mSkuList;
	
    private static Context mContext = null;
    private static String mReciverObject = "IAP";	
    /**
     * Null before Init and after a failed setup; the static launchers check this before starting
     * the activity.
     */
    private static IabHelper mHelper;
    
	/**
	 * Reports one object per requested SKU that has details, with id, title, description and
	 * price, and skips SKUs without details. For example, requesting a,b when only a has details
	 * yields "items":[{"id":"a", ...}].
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");				
			// Returns without reporting anything when the helper has been cleared.
			if (mHelper == null)
				return;
			else if (result.isFailure()) {
				// Handle failure here.
				UnityPlayer.UnitySendMessage(mReciverObject, "OnGetItem", "{ \"code\":\"Error\", \"message\":\"" + result.getMessage() + "\"}");
				IAPUnityWrapperActivity.this.finish();
				return;
			}
			else {
				// Each entry ends with ", ", so the last two characters are cut off afterwards;
				// with no entries the string stays empty and the result is "items":[].
				String items = "";
				for (String skuId : mSkuList) {
					if (inventory.hasDetails(skuId)) {
						items += "{\"id\":\"" + skuId + "\", " + 
							"\"title\":\"" + inventory.getSkuDetails(skuId).getTitle() + "\", " + 
							"\"description\":\"" + inventory.getSkuDetails(skuId).getDescription() + "\", " + 
							"\"price\":\"" + inventory.getSkuDetails(skuId).getPrice() + "\"}, ";
					}
				}
				// Drop the trailing ", "
				if(items.length() > 0)
					items = items.substring(0, items.length() - 2);
				UnityPlayer.UnitySendMessage(mReciverObject, "OnGetItem", "{ \"code\":\"Success\", \"items\":[" + items + "]}");		
				Log.d(TAG, items);
				IAPUnityWrapperActivity.this.finish();
				return;
			}
		}
	};	
	
	/**
	 * Reports the helper's message on failure or the purchased SKU on success, and finishes the
	 * activity in both cases.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				// Handle failure here.
				UnityPlayer.UnitySendMessage(mReciverObject, "OnPayment", "{ \"code\":\"Error\", \"message\":\"" + result.getMessage() + "\"}");
				IAPUnityWrapperActivity.this.finish();
				return;
			} else {
				UnityPlayer.UnitySendMessage(mReciverObject, "OnPayment", "{ \"code\":\"Success\", \"product\":\"" + purchase.getSku() + "\"}");
				IAPUnityWrapperActivity.this.finish();			
			}
		}
	};	
	
	/**
	 * Lists every owned SKU as a quoted string; the separator is added before each entry except
	 * the first, so owning a and b yields "purchases":["a", "b"].
	 */
	IabHelper.QueryInventoryFinishedListener mGotPurchasesListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (mHelper == null)
				return;
			else if (result.isFailure()) {
				UnityPlayer.UnitySendMessage(mReciverObject, "OnGetPurchases", "{ \"code\":\"Error\", \"message\":\"" + result.getMessage() + "\"}");
			}
			else {
				String purchases = "";
				for (String skuId : inventory.getAllOwnedSkus())
					purchases += (purchases.length() > 0 ? ", " : "") + "\"" + skuId + "\"";
				UnityPlayer.UnitySendMessage(mReciverObject, "OnGetPurchases", "{ \"code\":\"Success\", \"purchases\":[" + purchases + "]}");
			}
			// Runs after either the failure message or the success message.
			IAPUnityWrapperActivity.this.finish();
		}
	};	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		// The type must match one set by Pay, GetItems or GetPurchases; any other type starts no
		// request.
		String intentType = intent.getType();
		if (intentType.equals("PAY")) {
			String itemId = intent.getStringExtra("ITEM_ID");
			_Pay(itemId);
		} else if (intentType.equals("GET_ITEMS")) {
			String itemsId = intent.getStringExtra("ITEMS_ID");
			_GetItems(itemsId);
		} else if (intentType.equals("GET_PURCHASES")) {
			_GetPurchases();
		}
	}
	
    /**
     * The purchase screen returns here. When handleActivityResult takes the result, the purchase
     * listener reports it and finishes the activity; otherwise default handling runs and the
     * activity finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
        	Log.d(TAG, "cleared the launch flow");
            super.onActivityResult(requestCode, resultCode, data);  
            this.finish();
        }
    }
	
	/**
	 * Acts only while the context or helper is missing, so repeat calls after a successful setup
	 * are ignored, while a failed setup clears mHelper and lets a later Init retry. Setup finishes
	 * asynchronously and reports under OnInit.
	 */
	public static void Init(Context context, String public_key, String reciver) {	
		if(mContext == null || mHelper == null) {
			mContext = context;
			mReciverObject = reciver;
			mHelper = new IabHelper(context, public_key);
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						// There was a problem setting up billing.
						Log.d(TAG, "Problem setting up In-app Billing: " + result);
						UnityPlayer.UnitySendMessage(mReciverObject, "OnInit", "{ \"code\":\"Error\", \"message\":\"" + result.getMessage() + "\"}");
						mHelper = null;
					}
					else {
						UnityPlayer.UnitySendMessage(mReciverObject, "OnInit", "{ \"code\":\"Success\", \"message\":\"Ok\"}");
					}
				}
			});		
		}
	}

	/**
	 * Needs both a context and a helper; without either, the request is ignored.
	 */
	public static void Pay(String itemId) {
		if(mContext != null && mHelper != null) {
			Intent intent = new Intent(mContext, IAPUnityWrapperActivity.class);
			intent.putExtra("ITEM_ID", itemId);
			intent.setType("PAY");
			mContext.startActivity(intent);
		}
	}
	
    protected void _Pay(String itemId){
    	// flagEndAsync clears the helper's in-progress marker so the new request is not refused as
    	// overlapping an earlier one.
    	mHelper.flagEndAsync();
    	// Uses request code 1 and an empty developer payload; the result comes back through
    	// onActivityResult.
    	mHelper.launchPurchaseFlow(this, itemId, 1, mPurchaseFinishedListener, "");
    }    
    
    public static void GetItems(String itemsId){
		if(mContext != null && mHelper != null) {
			Intent intent = new Intent(mContext, IAPUnityWrapperActivity.class);
			intent.putExtra("ITEMS_ID", itemsId);
			intent.setType("GET_ITEMS");
			mContext.startActivity(intent);
		}
    }	
    
	protected void _GetItems(String itemsId) {
		mHelper.flagEndAsync();
		// Splits on bare commas without trimming, so "a, b" gives "a" and " b".
		String[] skus = itemsId.split(",");
		mSkuList = Arrays.asList(skus);
		// Passing true asks for SKU details for the listed SKUs, which the inventory listener then
		// reads.
		mHelper.queryInventoryAsync(true, mSkuList, mGotInventoryListener);
	}    
    
	protected void _GetPurchases() {
		mHelper.flagEndAsync();
		// Passing false and null queries owned purchases only, without SKU details.
		mHelper.queryInventoryAsync(false, null, mGotPurchasesListener);
	}    
    
    /**
     * Follows the same guard as Pay and adds no extras, because the query needs no arguments.
     */
    public static void GetPurchases(){
		if(mContext != null && mHelper != null) {
			Intent intent = new Intent(mContext, IAPUnityWrapperActivity.class);		
			intent.setType("GET_PURCHASES");
			mContext.startActivity(intent);
		}
    }	
}
