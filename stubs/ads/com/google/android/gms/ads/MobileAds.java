// Stand-in for the mobile ads SDK's MobileAds, which no registry serves: a plain class that lets
// the app's code run. There is no ad network to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
