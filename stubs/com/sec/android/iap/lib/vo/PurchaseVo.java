// Stand-in for Samsung's IAP library: a payment made for one item.
package com.sec.android.iap.lib.vo;

public class PurchaseVo {
	private final String mItemId;

	public PurchaseVo(String itemId) { mItemId = itemId; }

	public String getItemId() { return mItemId; }
}
