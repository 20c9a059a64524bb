package org.andengine.opengl.c;

/** Stand-in for AndEngine's ITexture: the atlas a texture pack's regions lie on. */
public class ITexture {
}
