package org.andengine.a.c;

/** Stand-in for AndEngine's SoundManager. */
public class SoundManager {
}
