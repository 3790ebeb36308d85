/*
 * Checks the Samsung wrapper's static calls under Robolectric against the Samsung library stub.
 * Init names the game object "Shop", which starts every answer. Each later call starts the wrapper
 * activity, which the tests create and expect to finish after logging one answer. The expected
 * answers follow the stub's rules: a known item in a non-empty group is never paid, and an empty
 * group or an end below the start gives Error.
 */
package com.sec.android.iap.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.PurchaseVo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IAPSamsungUnityWrapperActivityTest extends UnityGame {
	/**
	 * Creates the activity that the last call started, then expects it to have finished and
	 * message to be the latest log entry.
	 */
	private void assertAnswers(String message) {
		assertTrue(started(IAPSamsungUnityWrapperActivity.class).isFinishing());
		assertEquals(message, lastMessage());
	}

	@Test
	public void paymentStartsOnlyAfterInitAndIsNotMade() {
		IAPSamsungUnityWrapperActivity.StartPayment("group", "sword");
		assertNull(shadowOf(game).getNextStartedActivity());

		IAPSamsungUnityWrapperActivity.Init(game, 1, "Shop");
		IAPSamsungUnityWrapperActivity.StartPayment("group", "sword");
		assertAnswers("Shop.OnPayment { \"code\":\"Error\", \"message\":\"Payment not made\"}");
	}

	@Test
	public void paymentMadeSendsTheProduct() {
		IAPSamsungUnityWrapperActivity.Init(game, 1, "Shop");
		// The stub never reports a payment, so onPayment is called directly with code 0 to reach
		// the success path; the activity is only built, not created.
		Robolectric.buildActivity(IAPSamsungUnityWrapperActivity.class).get()
				.onPayment(new ErrorVo(0, ""), new PurchaseVo("sword"));
		assertEquals("Shop.OnPayment { \"code\":\"Success\", \"product\":\"sword\"}", lastMessage());
	}

	@Test
	public void getItemListNeedsAGroup() {
		IAPSamsungUnityWrapperActivity.Init(game, 1, "Shop");
		IAPSamsungUnityWrapperActivity.GetItemList("group", 1, 3, "10");
		assertAnswers("Shop.OnGetItem Success");
		IAPSamsungUnityWrapperActivity.GetItemList("", 1, 3, "10");
		assertAnswers("Shop.OnGetItem Error");
	}

	@Test
	public void getItemInboxListNeedsEndFromStart() {
		IAPSamsungUnityWrapperActivity.Init(game, 1, "Shop");
		IAPSamsungUnityWrapperActivity.GetItemInboxList("group", 1, 3, "20260101", "20261231");
		assertAnswers("Shop.OnGetItemInbox Success");
		// Start 3 with end 1 is an end below the start, which the stub's checkRequest rejects.
		IAPSamsungUnityWrapperActivity.GetItemInboxList("group", 3, 1, "20260101", "20261231");
		assertAnswers("Shop.OnGetItemInbox Error");
	}
}
