package org.andengine.opengl.a;

/** Stand-in for AndEngine's FontManager. */
public class FontManager {
}
