package org.andengine.e.j;

import android.content.res.AssetManager;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.c.ITexture;
import org.andengine.opengl.c.TextureManager;
import org.andengine.opengl.c.d.d;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for AndEngine's TexturePackLoader. The pack XML is
 * {@code <texture file=".." width=".." height=".."><textureregion src=".." x=".." y=".." width=".." height=".."/>...</texture>}.
 */
public class b {

    private final AssetManager mAssetManager;

    /**
     * The texture manager is ignored, whereas AndEngine's loader builds the atlas texture through
     * it.
     */
    public b(final AssetManager assetManager, final TextureManager textureManager) {
        mAssetManager = assetManager;
    }

    /**
     * loadFromAsset: reads the XML, opens the atlas image it names (assetBasePath + file) and makes
     * one region per textureregion. A missing or malformed pack or a missing image throws.
     */
    public a_2 a(final String xmlAssetPath, final String assetBasePath) throws org.andengine.e.j.a.a {
        final i library = new i();
        ITexture texture = null;
        try (InputStream in = mAssetManager.open(xmlAssetPath)) {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("texture".equals(parser.getName())) {
                    // The image is only opened, never decoded, and the width and height attributes
                    // are ignored.
                    mAssetManager.open(assetBasePath + parser.getAttributeValue(null, "file")).close();
                    texture = new ITexture();
                } else if ("textureregion".equals(parser.getName())) {
                    if (texture == null) {
                        throw new org.andengine.e.j.a.a("textureregion outside texture in " + xmlAssetPath, null);
                    }
                    // Regions are keyed by src alone, so a repeated src replaces the earlier
                    // region.
                    library.put(parser.getAttributeValue(null, "src"), new d(texture,
                            Integer.parseInt(parser.getAttributeValue(null, "x")),
                            Integer.parseInt(parser.getAttributeValue(null, "y")),
                            Integer.parseInt(parser.getAttributeValue(null, "width")),
                            Integer.parseInt(parser.getAttributeValue(null, "height"))));
                }
            }
        } catch (final IOException | XmlPullParserException | NumberFormatException e) {
            throw new org.andengine.e.j.a.a("Could not load texture pack " + xmlAssetPath, e);
        }
        if (texture == null) {
            throw new org.andengine.e.j.a.a("No texture in " + xmlAssetPath, null);
        }
        return new a_2(library);
    }
}
