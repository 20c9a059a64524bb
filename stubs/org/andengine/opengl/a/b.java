package org.andengine.opengl.a;

import android.content.res.AssetManager;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.c.TextureManager;

/** Stand-in for AndEngine's FontFactory. */
public class b {

    /**
     * createFromAsset. A missing asset throws the RuntimeException that Typeface.createFromAsset
     * throws in the real one.
     */
    public static a_2 a(final FontManager fontManager, final TextureManager textureManager, final int textureWidth, final int textureHeight, final AssetManager assetManager, final String assetPath, final float size, final boolean antiAlias, final int color) {
        final InputStream in;
        try {
            in = assetManager.open(assetPath);
        } catch (final IOException e) {
            throw new RuntimeException("Font asset not found " + assetPath, e);
        }
        java.awt.Font font;
        try (InputStream stream = in) {
            font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, stream).deriveFont(size);
        } catch (final FontFormatException | IOException e) {
            font = null;
        }
        // Ignores the texture manager, texture size, antiAlias and color, which AndEngine uses to
        // build the font's texture.
        return new a_2(font, size);
    }
}
