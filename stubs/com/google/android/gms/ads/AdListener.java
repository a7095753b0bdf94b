// Stand-in for the ad SDK's AdListener (the SDK is not served here): no ad is ever loaded, so
// nothing calls these.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
