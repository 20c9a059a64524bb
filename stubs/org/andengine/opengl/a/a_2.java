package org.andengine.opengl.a;

import java.awt.font.FontRenderContext;

/**
 * Stand-in for AndEngine's Font. Nothing is drawn; it measures text with the glyph metrics of the
 * font file, or, when the file could not be read as a font, with size * 0.6 per character and a
 * line as tall as the size.
 */
public class a_2 {

    private static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, true, true);

    private final java.awt.Font mFont;
    private final float mSize;

    a_2(final java.awt.Font font, final float size) {
        mFont = font;
        mSize = size;
    }

    /** load: there is no texture to fill. */
    public void d() {
    }

    public float measureText(final String line) {
        if (mFont == null) {
            return mSize * 0.6f * line.length();
        }
        return (float) mFont.getStringBounds(line, FONT_RENDER_CONTEXT).getWidth();
    }

    public float getLineHeight() {
        if (mFont == null) {
            return mSize;
        }
        final java.awt.font.LineMetrics lineMetrics = mFont.getLineMetrics("", FONT_RENDER_CONTEXT);
        return lineMetrics.getAscent() + lineMetrics.getDescent();
    }
}
