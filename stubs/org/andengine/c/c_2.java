package org.andengine.c;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Stand-in for AndEngine's Entity together with the Shape and RectangularShape members the game
 * uses. Nothing is drawn, but position, size, scale, rotation, visibility, alpha, colour and z-index
 * are kept, and contains/collidesWith work on the transformed bounds. As in AndEngine, a point is
 * scaled about the scale centre, then rotated about the rotation centre, then moved by the
 * position; both centres start at the middle of the entity.
 */
public class c_2 {

    protected float mX, mY;
    protected float mWidth, mHeight;
    protected float mScaleX = 1, mScaleY = 1;
    protected float mScaleCenterX, mScaleCenterY;
    protected float mRotation;
    protected float mRotationCenterX, mRotationCenterY;
    protected boolean mVisible = true;
    protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    protected int mZIndex;

    private c_2 mParent;
    private final ArrayList<c_2> mChildren = new ArrayList<c_2>();

    public c_2(final float x, final float y, final float width, final float height) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
        mScaleCenterX = mRotationCenterX = width * 0.5f;
        mScaleCenterY = mRotationCenterY = height * 0.5f;
    }

    /** setVisible */
    public void a(final boolean visible) {
        mVisible = visible;
    }

    /** isVisible */
    public boolean c() {
        return mVisible;
    }

    /** setPosition */
    public void a(final float x, final float y) {
        mX = x;
        mY = y;
    }

    /** getX */
    public float g() {
        return mX;
    }

    /** getY */
    public float h() {
        return mY;
    }

    /** setX */
    public void b(final float x) {
        mX = x;
    }

    /** setY */
    public void c(final float y) {
        mY = y;
    }

    /** getWidth (unscaled) */
    public float x() {
        return mWidth;
    }

    /** getHeight (unscaled) */
    public float y() {
        return mHeight;
    }

    /** setScale */
    public void f(final float scale) {
        mScaleX = scale;
        mScaleY = scale;
    }

    /** setScale */
    public void b(final float scaleX, final float scaleY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
    }

    /** getScaleX */
    public float j() {
        return mScaleX;
    }

    /** getScaleY */
    public float k() {
        return mScaleY;
    }

    /** setRotation, in degrees clockwise */
    public void d(final float rotation) {
        mRotation = rotation;
    }

    /** getRotation */
    public float i() {
        return mRotation;
    }

    /** setRotationCenterY, in the entity's own coordinates */
    public void e(final float rotationCenterY) {
        mRotationCenterY = rotationCenterY;
    }

    /** setAlpha */
    public void g(final float alpha) {
        mAlpha = alpha;
    }

    /** getAlpha */
    public float l() {
        return mAlpha;
    }

    /** setColor: copies all four channels, alpha included. */
    public void a(final org.andengine.e.d.a color) {
        mRed = color.getRed();
        mGreen = color.getGreen();
        mBlue = color.getBlue();
        mAlpha = color.getAlpha();
    }

    /** setZIndex: takes effect on the parent's next sortChildren. */
    public void a(final int zIndex) {
        mZIndex = zIndex;
    }

    /** attachChild */
    public void b(final c_2 child) {
        // No parent check here; AndEngine's attachChild throws if the child already has a parent.
        mChildren.add(child);
        child.mParent = this;
    }

    /** sortChildren: by z-index, keeping the attach order among equals. */
    public void n() {
        mChildren.sort(new Comparator<c_2>() {
            @Override
            public int compare(final c_2 left, final c_2 right) {
                return Integer.compare(left.mZIndex, right.mZIndex);
            }
        });
    }

    /** contains: whether the scene point lies on the entity as scaled, rotated and placed. */
    public boolean e(final float x, final float y) {
        final float[] point = { x, y };
        convertSceneToLocal(point);
        return point[0] >= 0 && point[0] <= mWidth && point[1] >= 0 && point[1] <= mHeight;
    }

    /** collidesWith: whether the two transformed rectangles overlap (touching counts). */
    public boolean a(final c_2 other) {
        final float[] mine = getSceneVertices();
        final float[] theirs = other.getSceneVertices();
        return !isSeparated(mine, theirs) && !isSeparated(theirs, mine);
    }

    /** Called every engine frame with the seconds elapsed; updates the children in their order. */
    public void onUpdate(final float secondsElapsed) {
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).onUpdate(secondsElapsed);
        }
    }

    private void convertSceneToLocal(final float[] point) {
        if (mParent != null) {
            mParent.convertSceneToLocal(point);
        }
        point[0] -= mX;
        point[1] -= mY;
        org.andengine.e.g.a.b(point, mRotation, mRotationCenterX, mRotationCenterY);
        point[0] = mScaleCenterX + (point[0] - mScaleCenterX) / mScaleX;
        point[1] = mScaleCenterY + (point[1] - mScaleCenterY) / mScaleY;
    }

    private float[] getSceneVertices() {
        final float[] vertices = { 0, 0, mWidth, 0, mWidth, mHeight, 0, mHeight };
        for (c_2 entity = this; entity != null; entity = entity.mParent) {
            for (int i = 0; i < vertices.length; i += 2) {
                vertices[i] = entity.mScaleCenterX + (vertices[i] - entity.mScaleCenterX) * entity.mScaleX;
                vertices[i + 1] = entity.mScaleCenterY + (vertices[i + 1] - entity.mScaleCenterY) * entity.mScaleY;
            }
            org.andengine.e.g.a.a(vertices, entity.mRotation, entity.mRotationCenterX, entity.mRotationCenterY);
            for (int i = 0; i < vertices.length; i += 2) {
                vertices[i] += entity.mX;
                vertices[i + 1] += entity.mY;
            }
        }
        return vertices;
    }

    /** Separating-axis test over the edge normals of the first quad. */
    private static boolean isSeparated(final float[] quad, final float[] other) {
        for (int i = 0; i < 8; i += 2) {
            final float normalX = quad[(i + 3) % 8] - quad[i + 1];
            final float normalY = quad[i] - quad[(i + 2) % 8];
            float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
            for (int j = 0; j < 8; j += 2) {
                final float a = quad[j] * normalX + quad[j + 1] * normalY;
                final float b = other[j] * normalX + other[j + 1] * normalY;
                minA = Math.min(minA, a);
                maxA = Math.max(maxA, a);
                minB = Math.min(minB, b);
                maxB = Math.max(maxB, b);
            }
            if (maxA < minB || maxB < minA) {
                return true;
            }
        }
        return false;
    }
}
