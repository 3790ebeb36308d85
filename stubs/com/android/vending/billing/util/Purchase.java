// Stand-in for Google Play's billing helper: a purchase of one product.
package com.android.vending.billing.util;

public class Purchase {
	private final String mSku;

	public Purchase(String sku) { mSku = sku; }

	public String getSku() { return mSku; }
}
