package org.andengine.a.b;

/** Stand-in for AndEngine's MusicManager. */
public class MusicManager {
}
