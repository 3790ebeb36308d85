// Stand-in for Google Play's billing helper: a product as store.properties gives it.
package com.android.vending.billing.util;

public class SkuDetails {
	private final String[] mProduct;

	SkuDetails(String[] product) { mProduct = product; }

	public String getTitle() { return mProduct[1]; }
	public String getDescription() { return mProduct[2]; }
	public String getPrice() { return mProduct[3]; }
}
