// Stand-in for Samsung's IAP library. No store runs here: it sells store.properties, numbered
// from 1, answers at once, and takes no payment.
package com.sec.android.iap.lib.helper;

import android.content.Context;

import com.sec.android.iap.lib.listener.OnGetInboxListener;
import com.sec.android.iap.lib.listener.OnGetItemListener;
import com.sec.android.iap.lib.listener.OnPaymentListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.InboxVo;
import com.sec.android.iap.lib.vo.ItemVo;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class SamsungIapHelper {
	private static SamsungIapHelper mInstance = null;
	private final List<String> mItemIds = new ArrayList<String>();

	private SamsungIapHelper() {
		ResourceBundle store = ResourceBundle.getBundle("store");
		for (int i = 1; store.containsKey("" + i); i++)
			mItemIds.add(store.getString("" + i).split("\\|")[0]);
	}

	/**
	 * The mode is ignored here, whereas Samsung's helper uses it to choose between commercial and
	 * test modes.
	 */
	public static SamsungIapHelper getInstance(Context context, int mode) {
		if (mInstance == null)
			mInstance = new SamsungIapHelper();
		return mInstance;
	}

	public void startPayment(String itemGroupId, String itemId, boolean showSuccessDialog, OnPaymentListener listener) {
		if (itemGroupId.isEmpty() || !mItemIds.contains(itemId))
			listener.onPayment(new ErrorVo(-1001, "Item " + itemId + " is not in the store"), null);
		else
			listener.onPayment(new ErrorVo(1, "Payment not made"), null);
	}

	public void getItemList(String itemGroupId, int startNum, int endNum, String itemType, int mode, OnGetItemListener listener) {
		ErrorVo error = checkRequest(itemGroupId, startNum, endNum);
		ArrayList<ItemVo> items = new ArrayList<ItemVo>();
		for (int i = Math.max(startNum, 1); error.getErrorCode() == 0 && i <= Math.min(endNum, mItemIds.size()); i++)
			items.add(new ItemVo(mItemIds.get(i - 1)));
		listener.onGetItem(error, items);
	}

	public void getItemInboxList(String itemGroupId, int startNum, int endNum, String startDate, String endDate, OnGetInboxListener listener) {
		listener.onGetItemInbox(checkRequest(itemGroupId, startNum, endNum), new ArrayList<InboxVo>());
	}

	private ErrorVo checkRequest(String itemGroupId, int startNum, int endNum) {
		if (itemGroupId.isEmpty())
			return new ErrorVo(-1002, "No item group id");
		if (endNum < startNum)
			return new ErrorVo(-1002, "End is below start");
		return new ErrorVo(0, "");
	}
}
