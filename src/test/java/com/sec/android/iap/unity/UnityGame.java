/*
 * Base for the wrapper tests: it runs them under Robolectric and, before each one, clears the
 * wrappers' static fields and starts a plain Activity to act as the game. Answers meant for the
 * game are read back from the log tag "Unity". started creates the next activity the game
 * launched.
 */
package com.sec.android.iap.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public abstract class UnityGame {
	protected Activity game;

	@Before
	public void startGame() throws Exception {
		// The wrappers keep their state in static fields, which outlive a test.
		for (Field field : new Field[] {IAPUnityWrapperActivity.class.getDeclaredField("mContext"),
				IAPUnityWrapperActivity.class.getDeclaredField("mHelper"),
				IAPSamsungUnityWrapperActivity.class.getDeclaredField("mContext")}) {
			field.setAccessible(true);
			// Passing null as the instance sets the static field, so each test starts as if
			// nothing had been initialised.
			field.set(null, null);
		}
		game = Robolectric.setupActivity(Activity.class);
	}

	/** Creates the activity that the last call started, as Android would. */
	protected <T extends Activity> T started(Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so successive calls take the
		// launches in order.
		return Robolectric.buildActivity(type, shadowOf(game).getNextStartedActivity()).create().get();
	}

	protected static List<ShadowLog.LogItem> messages() {
		return ShadowLog.getLogsForTag("Unity");
	}

	protected static String lastMessage() {
		// With nothing logged, get(-1) throws IndexOutOfBoundsException.
		return messages().get(messages().size() - 1).msg;
	}
}
