/*
 * Stand-in for the StartApp ad service's SDK, which is not served here: the app only starts it,
 * so init does nothing and no ads are shown.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
