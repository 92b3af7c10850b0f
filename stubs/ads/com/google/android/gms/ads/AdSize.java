// Stand-in for the mobile ads SDK's AdSize, which no registry serves: a plain banner size, as
// there is no ad network here to size it for.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
