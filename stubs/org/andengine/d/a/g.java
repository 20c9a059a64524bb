package org.andengine.d.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.andengine.a.c.SoundManager;
import org.andengine.b.Engine;
import org.andengine.opengl.a.FontManager;
import org.andengine.opengl.c.TextureManager;
import org.andengine.opengl.e.IRendererListener;

/**
 * Stand-in for AndEngine's SimpleBaseGameActivity. onCreate takes the engine options from a(),
 * creates the engine, sets the content view with n(), loads the resources with q() and hands the
 * scene from r() to the engine. The engine runs from onResume to onPause.
 */
public abstract class g extends Activity implements IRendererListener {

    protected Engine a_3;
    protected org.andengine.opengl.e.i b_3;

    private final org.andengine.opengl.d.e mVertexBufferObjectManager = new org.andengine.opengl.d.e();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_3 = new Engine(a());
        n();
        // Runs in onCreate here; AndEngine waits until the render surface is created.
        q();
        a_3.setScene(r());
    }

    @Override
    protected void onResume() {
        super.onResume();
        a_3.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        a_3.stop();
    }

    /** onCreateEngineOptions */
    public abstract org.andengine.b.c.b a();

    /** onSetContentView */
    protected abstract void n();

    /** onCreateResources */
    protected abstract void q();

    /** onCreateScene */
    protected abstract org.andengine.c.c.e r();

    /** getVertexBufferObjectManager */
    public org.andengine.opengl.d.e i() {
        return mVertexBufferObjectManager;
    }

    /** getTextureManager */
    public TextureManager j() {
        return mTextureManager;
    }

    /** getFontManager */
    public FontManager k() {
        return mFontManager;
    }

    /** getSoundManager */
    public SoundManager l() {
        return mSoundManager;
    }

    /** createSurfaceViewLayoutParams */
    protected static FrameLayout.LayoutParams o() {
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }
}
