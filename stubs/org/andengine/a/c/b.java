package org.andengine.a.c;

import android.content.Context;

import java.io.IOException;

/** Stand-in for AndEngine's SoundFactory. */
public class b {

    /** createSoundFromAsset: opens the asset, so a missing file throws as in the real one. */
    public static a_2 a(final SoundManager soundManager, final Context context, final String assetPath) throws IOException {
        // No asset base path is prefixed here.
        context.getAssets().open(assetPath).close();
        return new a_2();
    }
}
