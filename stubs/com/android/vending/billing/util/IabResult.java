// Stand-in for Google Play's billing helper: the result of a billing call; response 0 is success.
package com.android.vending.billing.util;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() { return mResponse == 0; }
	public boolean isFailure() { return !isSuccess(); }
	public String getMessage() { return mMessage; }
	public String toString() { return "IabResult: " + mMessage + " (response: " + mResponse + ")"; }
}
