package org.andengine.opengl.e;

/** Stand-in for AndEngine's IRendererListener. */
public interface IRendererListener {
}
