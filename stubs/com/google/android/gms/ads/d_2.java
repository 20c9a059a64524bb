package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest.Builder. */
public class d_2 {

    /** addTestDevice */
    public d_2 b(final String device) {
        // The device is ignored in this stub; the real builder records it as a test device.
        return this;
    }

    /** build */
    public b_2 a() {
        return new b_2();
    }
}
