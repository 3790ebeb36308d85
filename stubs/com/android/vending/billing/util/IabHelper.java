// Stand-in for Google Play's billing helper. No Play Store runs here: it sells store.properties,
// answers at once, and sells only when the purchase screen answers RESULT_OK, as only tests do.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class IabHelper {
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }

	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }

	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }

	private final ResourceBundle mStore = ResourceBundle.getBundle("store");
	private final List<String> mOwnedSkus = new ArrayList<String>();
	private final String mPublicKey;
	private int mRequestCode;
	private String mSku;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mPublicKey = base64PublicKey;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		if (mPublicKey == null || mPublicKey.isEmpty())
			listener.onIabSetupFinished(new IabResult(5, "No public key to verify purchases with"));
		else
			listener.onIabSetupFinished(new IabResult(0, "Setup successful"));
	}

	// Each call here ends before it returns, so none is left to flag as ended.
	public void flagEndAsync() {
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		mRequestCode = requestCode;
		mSku = sku;
		mPurchaseListener = listener;
		// Starts a bare action Intent, whereas Google's helper gets a buy intent from Google Play
		// and starts it through an IntentSender.
		act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE"), requestCode);
	}

	/**
	 * Ignores data, whereas Google's helper reads the purchase and its signature from it and
	 * verifies them.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode)
			return false;
		if (resultCode != Activity.RESULT_OK) {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(1, "User canceled"), null);
		} else {
			mOwnedSkus.add(mSku);
			mPurchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(mSku));
		}
		return true;
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			QueryInventoryFinishedListener listener) {
		Inventory inv = new Inventory();
		for (int i = 1; querySkuDetails && mStore.containsKey("" + i); i++) {
			String[] product = mStore.getString("" + i).split("\\|");
			if (moreSkus.contains(product[0]))
				inv.mSkuMap.put(product[0], new SkuDetails(product));
		}
		inv.mOwnedSkus.addAll(mOwnedSkus);
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful"), inv);
	}
}
