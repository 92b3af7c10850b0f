// Stand-in for the StartApp ad SDK's StartAppAd, which no registry serves: no splash ad and no
// ad on back, so both calls do nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
    }
}
