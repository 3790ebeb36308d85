// Stand-in for Samsung's IAP library: told the outcome of a payment.
package com.sec.android.iap.lib.listener;

import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.PurchaseVo;

public interface OnPaymentListener {
	void onPayment(ErrorVo _errorVO, PurchaseVo _purchaseVO);
}
