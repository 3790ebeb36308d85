// Stand-in for the Unity player: no engine runs here, so each message for the game is logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + " " + message);
	}
}
