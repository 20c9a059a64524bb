package org.andengine.a.c;

/** Stand-in for AndEngine's Sound (the name most of the game casts to). */
public class a_2 extends a {
}
