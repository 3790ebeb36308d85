/*
 * Connects Unity to the Samsung IAP helper by routing each request through a short-lived instance
 * of this activity. Init stores a context, mode and receiver name in static fields. Each static
 * launcher then starts the activity with an intent whose MIME type names the operation and whose
 * extras carry its arguments. onCreate reads that type back and calls the matching underscore
 * method, which calls the helper with this activity as the listener. Each callback reports to the
 * named Unity object through UnitySendMessage and finishes the activity.
 */
package com.sec.android.iap.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sec.android.iap.lib.helper.SamsungIapHelper;
import com.sec.android.iap.lib.listener.OnGetInboxListener;
import com.sec.android.iap.lib.listener.OnGetItemListener;
import com.sec.android.iap.lib.listener.OnPaymentListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.InboxVo;
import com.sec.android.iap.lib.vo.ItemVo;
import com.sec.android.iap.lib.vo.PurchaseVo;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class IAPSamsungUnityWrapperActivity extends Activity implements OnPaymentListener, OnGetInboxListener, OnGetItemListener{
    protected static final String TAG = "SamsungIAP";

    /**
     * Mode defaults to 1 and is passed both to SamsungIapHelper.getInstance and to getItemList;
     * Init replaces it.
     */
    private static int mMode = 1;
    private static SamsungIapHelper mIapHelper = null;
    private static Context mContext = null;
    /**
     * Name of the Unity GameObject that receives every UnitySendMessage call; it defaults to
     * "SamsungIAP" until Init sets it.
     */
    private static String mReciverObject = "SamsungIAP";
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);		
        
		// Gets the helper again from the statics saved by Init, so the new activity uses the
		// launcher's context and mode.
		mIapHelper = SamsungIapHelper.getInstance(mContext, mMode);
		Intent intent = this.getIntent();
		String intentType = intent.getType();
		// The intent type works as an operation code and must equal a string set by one of the
		// static launchers; any other type starts no request.
		if(intentType.equals("PAY")) {
			String itemGroupId = intent.getStringExtra("GROUP_ID");
	        String itemId = intent.getStringExtra("ITEM_ID");
	        _StartPayment(itemGroupId, itemId);
		}
		else if(intentType.equals("ITEM_LIST")) {
			String itemGroupId = intent.getStringExtra("GROUP_ID");
			// START_NUM and END_NUM default to 1 when the extra is absent, so a missing range asks
			// for items 1 to 1.
			int startNum = intent.getIntExtra("START_NUM", 1);
			int endNum = intent.getIntExtra("END_NUM", 1);
	        String itemType = intent.getStringExtra("ITEM_TYPE");
	        _GetItemList(itemGroupId, startNum, endNum, itemType);
		}
		else if(intentType.equals("ITEM_INBOX_LIST")) {
			String itemGroupId = intent.getStringExtra("GROUP_ID");
			int startNum = intent.getIntExtra("START_NUM", 1);
			int endNum = intent.getIntExtra("END_NUM", 1);
	        String startDate = intent.getStringExtra("START_DATE");
	        String endDate = intent.getStringExtra("END_DATE");
	        _GetItemInboxList(itemGroupId, startNum, endNum, startDate, endDate);
		}
	}
	
	/**
	 * Must run before any launcher, because the launchers act only once mContext is set here.
	 */
	public static void Init(Context context, int mode, String reciver)
	{
		mContext = context;
		mMode = mode;
		mReciverObject = reciver;
		Log.d("CO", "Mode: " + mode);
		mIapHelper = SamsungIapHelper.getInstance(mContext, mMode);
	}
	
	/**
	 * Does nothing until Init has supplied a context; otherwise it starts this activity with type
	 * PAY.
	 */
	public static void StartPayment(String _itemGroupId, String _itemId)
	{
		if(mContext != null) {
			Intent intent = new Intent(mContext, IAPSamsungUnityWrapperActivity.class);
			intent.putExtra("GROUP_ID", _itemGroupId);
			intent.putExtra("ITEM_ID", _itemId);
			intent.setType("PAY");
			mContext.startActivity(intent);	
		}
	}
	
    /**
     * Called from onCreate; passing this as the listener is what routes the outcome to onPayment.
     */
    public void _StartPayment(String _itemGroupId, String _itemId){
        Log.d(TAG, "Pay " + _itemGroupId + " " + _itemId);
    	mIapHelper.startPayment(_itemGroupId, _itemId, true, this);
    }	
    
	/**
	 * Uses the same launch pattern as StartPayment, adding the range and item type under type
	 * ITEM_LIST.
	 */
	public static void GetItemList(String _itemGroupId, int _startNum, int _endNum, String _itemType)
	{
		if(mContext != null) {
			Intent intent = new Intent(mContext, IAPSamsungUnityWrapperActivity.class);
			intent.putExtra("GROUP_ID", _itemGroupId);
			intent.putExtra("START_NUM", _startNum);
			intent.putExtra("END_NUM", _endNum);
			intent.putExtra("ITEM_TYPE", _itemType);
			intent.setType("ITEM_LIST");
			mContext.startActivity(intent);	
		}
	}
	
    public void _GetItemList(String _itemGroupId, int _startNum, int _endNum, String _itemType){
        Log.d(TAG, "Item List " + _itemGroupId);
    	// Passes the stored mode along with the requested range.
    	mIapHelper.getItemList(_itemGroupId, _startNum, _endNum, _itemType, mMode, this);
    }	
    
	/**
	 * Uses the inbox variant of the launch pattern; the date strings are passed through unchanged.
	 */
	public static void GetItemInboxList(String _itemGroupId, int _startNum, int _endNum, String _startDate, String _endDate)
	{
		if(mContext != null) {
			Intent intent = new Intent(mContext, IAPSamsungUnityWrapperActivity.class);
			intent.putExtra("GROUP_ID", _itemGroupId);
			intent.putExtra("START_NUM", _startNum);
			intent.putExtra("END_NUM", _endNum);
			intent.putExtra("START_DATE", _startDate);
			intent.putExtra("END_DATE", _endDate);
			intent.setType("ITEM_INBOX_LIST");
			mContext.startActivity(intent);	
		}
	}
	
    public void _GetItemInboxList(String _itemGroupId, int _startNum, int _endNum, String _startDate, String _endDate){
        Log.d(TAG, "Item Inbox List " + _itemGroupId);
    	mIapHelper.getItemInboxList(_itemGroupId, _startNum, _endNum, _startDate, _endDate, this);
    }	
    
	@Override
	public void onPayment(ErrorVo _errorVO, PurchaseVo _purchaseVO) {
		if (_errorVO.getErrorCode() == 0) {
			UnityPlayer.UnitySendMessage(mReciverObject, "OnPayment", "{ \"code\":\"Success\", \"product\":\"" + _purchaseVO.getItemId() + "\"}");
		}
		else {   
			UnityPlayer.UnitySendMessage(mReciverObject, "OnPayment", "{ \"code\":\"Error\", \"message\":\"" + _errorVO.getErrorString() + "\"}");
		}
		this.finish();
	}

	@Override
	public void onGetItem(ErrorVo _errorVO, ArrayList<ItemVo> _itemList) {
		// Sends the plain word Success or Error rather than JSON, with code 0 meaning success.
		if (_errorVO.getErrorCode() == 0) {
			UnityPlayer.UnitySendMessage(mReciverObject, "OnGetItem", "Success");
		}
		else {   
			UnityPlayer.UnitySendMessage(mReciverObject, "OnGetItem", "Error");
		}
		this.finish();		
	}

	@Override
	public void onGetItemInbox(ErrorVo _errorVO, ArrayList<InboxVo> _inboxList) {
		// Follows the same outcome rule as onGetItem, reported under the OnGetItemInbox method
		// name.
		if (_errorVO.getErrorCode() == 0) {
			UnityPlayer.UnitySendMessage(mReciverObject, "OnGetItemInbox", "Success");
		}
		else {   
			UnityPlayer.UnitySendMessage(mReciverObject, "OnGetItemInbox", "Error");
		}
		this.finish();	
	}			
}
