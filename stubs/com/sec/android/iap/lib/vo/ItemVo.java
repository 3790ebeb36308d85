// Stand-in for Samsung's IAP library: an item that the store sells.
package com.sec.android.iap.lib.vo;

public class ItemVo {
	public final String mItemId;

	public ItemVo(String itemId) { mItemId = itemId; }
}
