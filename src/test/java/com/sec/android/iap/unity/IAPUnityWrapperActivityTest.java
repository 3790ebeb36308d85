/*
 * Checks the Google Play wrapper's static calls against the IabHelper stub. Init sets up the
 * helper and answers the named game object. The other calls start the wrapper activity, which each
 * test creates and expects to finish after answering. A payment opens the stub's purchase screen,
 * and the test feeds its result back. The stub keeps the products that were paid for, so they then
 * show up in GetPurchases.
 */
package com.sec.android.iap.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

public class IAPUnityWrapperActivityTest extends UnityGame {
	/**
	 * Starts a payment and creates the wrapper activity, then answers the purchase screen that
	 * activity opened with resultCode; the stub sells only on RESULT_OK. The wrapper is returned
	 * so callers can check that it finished.
	 */
	private IAPUnityWrapperActivity pay(String sku, int resultCode) {
		IAPUnityWrapperActivity.Pay(sku);
		IAPUnityWrapperActivity activity = started(IAPUnityWrapperActivity.class);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, null);
		return activity;
	}

	@Test
	public void initNeedsAKeyAndMayBeTriedAgain() {
		// An empty key makes the stub's startSetup fail, so Init answers Error and later calls
		// start nothing.
		IAPUnityWrapperActivity.Init(game, "", "Shop");
		assertTrue(lastMessage().startsWith("Shop.OnInit { \"code\":\"Error\""));
		IAPUnityWrapperActivity.GetItems("sword");
		assertNull(shadowOf(game).getNextStartedActivity());

		// A second Init with a key succeeds, so a failed Init can be retried.
		IAPUnityWrapperActivity.Init(game, "key", "Shop");
		assertEquals("Shop.OnInit { \"code\":\"Success\", \"message\":\"Ok\"}", lastMessage());
	}

	@Test
	public void getItemsGivesTheSoldOnesOnly() {
		IAPUnityWrapperActivity.Init(game, "key", "Shop");
		// "unknown" is not sold, so it is left out of the answer.
		IAPUnityWrapperActivity.GetItems("gold,unknown,sword");
		assertTrue(started(IAPUnityWrapperActivity.class).isFinishing());
		assertEquals("Shop.OnGetItem { \"code\":\"Success\", \"items\":["
				+ "{\"id\":\"gold\", \"title\":\"Gold\", \"description\":\"A bag of gold\", \"price\":\"$0.99\"}, "
				+ "{\"id\":\"sword\", \"title\":\"Sword\", \"description\":\"A sharp sword\", \"price\":\"$1.99\"}]}", lastMessage());
	}

	@Test
	public void payCanceledFails() {
		IAPUnityWrapperActivity.Init(game, "key", "Shop");
		assertTrue(pay("sword", Activity.RESULT_CANCELED).isFinishing());
		assertTrue(lastMessage().startsWith("Shop.OnPayment { \"code\":\"Error\""));
	}

	@Test
	public void paidItemShowsInPurchases() {
		IAPUnityWrapperActivity.Init(game, "key", "Shop");
		IAPUnityWrapperActivity.GetPurchases();
		assertTrue(started(IAPUnityWrapperActivity.class).isFinishing());
		assertEquals("Shop.OnGetPurchases { \"code\":\"Success\", \"purchases\":[]}", lastMessage());

		pay("sword", Activity.RESULT_OK);
		assertEquals("Shop.OnPayment { \"code\":\"Success\", \"product\":\"sword\"}", lastMessage());
		pay("gold", Activity.RESULT_OK);
		IAPUnityWrapperActivity.GetPurchases();
		started(IAPUnityWrapperActivity.class);
		// Purchases are listed in the order they were paid, as the stub keeps them in a list.
		assertEquals("Shop.OnGetPurchases { \"code\":\"Success\", \"purchases\":[\"sword\", \"gold\"]}", lastMessage());
	}
}
