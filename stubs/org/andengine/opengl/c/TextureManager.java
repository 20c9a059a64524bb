package org.andengine.opengl.c;

/** Stand-in for AndEngine's TextureManager. */
public class TextureManager {
}
