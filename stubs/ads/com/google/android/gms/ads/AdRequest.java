// Stand-in for the mobile ads SDK's AdRequest, which no registry serves: a plain request with no
// targeting, built as the app builds it.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
