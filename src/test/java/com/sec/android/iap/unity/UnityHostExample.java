/*
 * Runs one session through both wrappers and prints every answer logged for the game; it asserts
 * nothing. Each call that launches a wrapper activity is followed by started, which creates that
 * activity so it can answer. The Google Play payment is canceled before the purchases are listed.
 */
package com.sec.android.iap.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Plays the game's part and prints every message that reaches it. */
public class UnityHostExample extends UnityGame {
	@Test
	public void play() {
		IAPUnityWrapperActivity.Init(game, "game-public-key", "IAP");
		IAPUnityWrapperActivity.GetItems("gold,sword,dragon");
		// Without this call the GetItems launch would stay queued, and the next started call would
		// take it instead of the payment.
		started(IAPUnityWrapperActivity.class);
		IAPUnityWrapperActivity.Pay("sword");
		IAPUnityWrapperActivity pay = started(IAPUnityWrapperActivity.class);
		// The player leaves the purchase screen without paying.
		shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		IAPUnityWrapperActivity.GetPurchases();
		started(IAPUnityWrapperActivity.class);

		IAPSamsungUnityWrapperActivity.Init(game, 1, "SamsungIAP");
		IAPSamsungUnityWrapperActivity.StartPayment("group", "sword");
		started(IAPSamsungUnityWrapperActivity.class);
		IAPSamsungUnityWrapperActivity.GetItemList("group", 1, 15, "10");
		started(IAPSamsungUnityWrapperActivity.class);
		IAPSamsungUnityWrapperActivity.GetItemInboxList("group", 1, 15, "20260101", "20261216");
		started(IAPSamsungUnityWrapperActivity.class);

		for (ShadowLog.LogItem message : messages())
			System.out.println(message.msg);
	}
}
