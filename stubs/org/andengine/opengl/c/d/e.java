package org.andengine.opengl.c.d;

import org.andengine.opengl.c.ITexture;

/**
 * Stand-in for AndEngine's TiledTextureRegion: a region cut into columns x rows equal tiles. Its
 * width and height are those of one tile.
 */
public class e extends d {

    private final int mTileWidth, mTileHeight;

    private e(final ITexture texture, final int x, final int y, final int width, final int height, final int tileWidth, final int tileHeight) {
        super(texture, x, y, width, height);
        mTileWidth = tileWidth;
        mTileHeight = tileHeight;
    }

    /** create(texture, x, y, width, height, tileColumns, tileRows) */
    public static e a(final ITexture texture, final int x, final int y, final int width, final int height, final int tileColumns, final int tileRows) {
        return new e(texture, x, y, width, height, width / tileColumns, height / tileRows);
    }

    @Override
    public float b() {
        return mTileWidth;
    }

    @Override
    public float c() {
        return mTileHeight;
    }
}
