/*
 * Static math helpers that share one Random seeded from System.nanoTime(): degree-to-radian
 * conversion, random values in a range, a scaled running sum, power-of-two checks, and in-place
 * rotation of packed x,y pairs. Both rotation methods convert the angle through the degree method,
 * and b negates it.
 */
package org.andengine.e.g;

import android.util.FloatMath;

import java.util.Random;

public final class a {

    public static final Random a = new Random( System.nanoTime() );

    public static final float a(final float angdeg) {
        // 0.017453292 is pi/180, so 180 degrees gives about 3.14159.
        return angdeg * 0.017453292F;
    }

    public static final float a(final float min, final float max) {
        // nextFloat() lies in [0, 1), so the result lies in [min, max) and never equals max.
        return (a.nextFloat() * (max - min)) + min;
    }

    public static final int a(final int min, final int max) {
        // The bound max - min + 1 makes max inclusive: a(2, 5) returns 2, 3, 4 or 5.
        return a.nextInt((max - min) + 1) + min;
    }

    public static final void a(final long[] pSource, final long[] pResult, final long pScaleFactor) {
        // Each result entry is the running sum of scaled source values: {1, 2, 3} with factor 10
        // gives {10, 30, 60}.
        pResult[0] = pSource[0] * pScaleFactor;

        final int length = pSource.length;
        for(int i = 1; i < length; i++) {
            pResult[i] = pResult[i - 1] + pSource[i] * pScaleFactor;
        }
    }

    public static final boolean a(final int pNumber) {
        // n & (n - 1) clears the lowest set bit, so only a single set bit leaves zero: 8 passes
        // and 6 does not.
        return pNumber != 0 && (pNumber - 1 & pNumber) == 0;
    }

    public static final int b(int pNumber) {
        if(pNumber == 0) {
            return 1;
        }
        // Decrementing first keeps exact powers unchanged. 8 becomes 7, the loop leaves 0111, and
        // the result is 8 again. 5 becomes 4 (0100), spreads to 0111, and the result is 8.
        pNumber--;
        for(int i = 1; i < 32; i <<= 1) {
            pNumber = pNumber | pNumber >> i;
        }
        return pNumber + 1;
    }

    public static float[] a(float[] pValues, float pAngleDeg, float pRotationCenterX, float pRotationCenterY) {
        if (pAngleDeg != 0) {
            final float angleRad = a(pAngleDeg);
            final float cos = FloatMath.cos(angleRad);
            final float sin = FloatMath.sin(angleRad);

            for (int i = pValues.length - 2; i >= 0; i -= 2) {
                final float pX = pValues[i];
                final float pY = pValues[i + 1];

                // Rotation about the center. With center (0,0) and 90 degrees, point (1,0) becomes
                // about (0,1).
                pValues[i] = (pX - pRotationCenterX) * cos - (pY - pRotationCenterY) * sin + pRotationCenterX;
                pValues[i + 1] = (pX - pRotationCenterX) * sin + (pY - pRotationCenterY) * cos + pRotationCenterY;
            }
        }
        return pValues;
    }

    public static float[] b(float[] pValues, float pAngleDeg, float pRotationCenterX, float pRotationCenterY) {
        // With the same center, this undoes the a rotation.
        return a(pValues, -pAngleDeg, pRotationCenterX, pRotationCenterY);
    }
}
