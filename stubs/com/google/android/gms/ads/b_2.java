package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest. */
public class b_2 {
}
