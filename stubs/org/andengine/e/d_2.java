package org.andengine.e;

/** Stand-in for AndEngine's AlreadyDisposedException. */
public class d_2 extends RuntimeException {
}
