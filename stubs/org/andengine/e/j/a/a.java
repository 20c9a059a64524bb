package org.andengine.e.j.a;

/** Stand-in for AndEngine's TexturePackParseException. */
public class a extends Exception {

    public a(final String message, final Throwable cause) {
        super(message, cause);
    }
}
