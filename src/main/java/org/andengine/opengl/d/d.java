/*
 * Base for a buffer object that holds a native-order ByteBuffer and a handle g, where -1 means no
 * handle is held. b(gls) takes a handle from gls the first time it runs and reports this object to
 * the manager j. It then calls the subclass hook b_() only while the flag h is set, so data is
 * rewritten once per change. Draw calls go straight to glDrawArrays. u() disposes of the object
 * exactly once: it sets i, reports to j and releases f, and any later call throws d_2.
 */
package org.andengine.opengl.d;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.andengine.e.d_2;
import org.andengine.opengl.b.g;
import org.andengine.opengl.util.BufferUtils;

public abstract class d implements c {

    /**
     * j may be null, and every use checks for that.
     */
    protected final e j;

    protected final int c, e;
    protected final boolean d;
    protected final org.andengine.opengl.d.a.c k;
    protected final ByteBuffer f;

    /**
     * -1 means no handle is held; d() tests exactly this.
     */
    protected int g = -1;
    /**
     * h starts true, so the first b(gls) runs b_().
     */
    protected boolean h = true;
    protected boolean i;

    public d(final e manager, final int capacity, final a_2 drawType, final boolean autoDispose, final org.andengine.opengl.d.a.c attributes) {
        this.j = manager;
        this.c = capacity;
        this.e = drawType.a();
        this.d = autoDispose;
        this.k = attributes;

        // capacity 100 gives a 400-byte buffer.
        f = BufferUtils.a(capacity * 4);
        f.order( ByteOrder.nativeOrder() );
    }

    private void c(final org.andengine.opengl.util.e gls) {
        // A new handle sets h, so b_() runs for it.
        g = gls.h();
        h = true;
    }

    @Override
    public void a(final int mode, final int count) {
        // This overload always starts at index 0.
        GLES20.glDrawArrays(mode, 0, count);
    }

    @Override
    public void a(final int mode, final int first, final int count) {
        GLES20.glDrawArrays(mode, first, count);
    }

    @Override
    public void a(org.andengine.opengl.util.e gls) {
        // The handle goes back to gls.b and resets to -1, so the next b(gls) takes a new one.
        gls.b(g);
        g = -1;
    }

    @Override
    public void a(org.andengine.opengl.util.e gls, g program) {
        // b(gls) runs first, so a handle exists and any pending b_() has run before program.a
        // receives k.
        b(gls);
        program.a(gls, k);
    }

    @Override
    public void b(org.andengine.opengl.util.e gls, g program) {
        program.b(gls);
    }

    public void b(org.andengine.opengl.util.e gls) {
        if (g == -1) {
            c(gls);
            if (j != null) {
                j.a(this);
            }
        }

        // gls.a(g) precedes b_(), so b_() runs after the handle is passed on.
        gls.a(g);
        if (h) {
            b_();
            h = false;
        }
    }

    @Override
    public boolean b() {
        return i;
    }

    @Override
    public boolean c() {
        return d;
    }

    @Override
    public boolean d() {
        return g != -1;
    }

    @Override
    public void e() {
        // The handle is forgotten without calling gls. The next b(gls) takes a fresh handle and
        // rewrites the data.
        g = -1;
        h = true;
    }

    public void f() {
        // Marks the data changed; the next b(gls) calls b_().
        h = true;
    }

    /**
     * Runs only from b(gls), and only while h is true.
     */
    protected abstract void b_();

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The check on i keeps finalization from throwing d_2 after an explicit u().
        if (!i) u();
    }

    @Override
    public void u() {
        if (i) {
            throw new d_2();
        }

        i = true;
        if (j != null) {
            j.b(this);
        }
        // f is released only after j has been told.
        BufferUtils.a(f);
    }
}
