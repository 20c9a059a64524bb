package org.andengine.a.b;

import android.content.Context;

import java.io.IOException;

/** Stand-in for AndEngine's MusicFactory. */
public class b {

    private static String sAssetBasePath = "";

    /** setAssetBasePath */
    public static void a(final String assetBasePath) {
        sAssetBasePath = assetBasePath;
    }

    /** createMusicFromAsset: opens the asset, so a missing file throws as in the real one. */
    public static a_2 a(final MusicManager musicManager, final Context context, final String assetPath) throws IOException {
        context.getAssets().open(sAssetBasePath + assetPath).close();
        // Not registered with the MusicManager, unlike AndEngine.
        return new a_2();
    }
}
