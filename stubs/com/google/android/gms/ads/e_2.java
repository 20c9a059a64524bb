package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdSize. */
public class e_2 {

    /** BANNER */
    public static final e_2 a = new e_2();
}
