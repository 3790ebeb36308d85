// Stand-in for Samsung's IAP library: told the items of a group.
package com.sec.android.iap.lib.listener;

import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.ItemVo;

import java.util.ArrayList;

public interface OnGetItemListener {
	void onGetItem(ErrorVo _errorVO, ArrayList<ItemVo> _itemList);
}
