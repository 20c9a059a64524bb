package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' AdView. It loads and shows nothing; the game's own code decides
 * its visibility.
 */
public class f extends View {

    public f(final Context context) {
        super(context);
    }

    /**
     * Ignored; AdView keeps the id and throws if it is set twice.
     */
    public void setAdUnitId(final String adUnitId) {
    }

    public void setAdSize(final e_2 adSize) {
    }

    /** loadAd: nothing is fetched. */
    public void a(final b_2 adRequest) {
    }

    /** pause */
    public void b() {
    }

    /** resume */
    public void c() {
    }
}
