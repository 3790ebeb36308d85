// Stand-in for Google Play's billing helper: the details of the asked products, and the owned ones.
package com.android.vending.billing.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	final List<String> mOwnedSkus = new ArrayList<String>();

	public boolean hasDetails(String sku) { return mSkuMap.containsKey(sku); }
	public SkuDetails getSkuDetails(String sku) { return mSkuMap.get(sku); }
	public List<String> getAllOwnedSkus() { return mOwnedSkus; }
}
