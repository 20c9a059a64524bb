/*
 * Pins down the expected results of the static helpers on a: bounded random ints from a seeded
 * generator, power-of-two tests and rounding up, a scaled running sum, and rotation of x,y pairs
 * about a centre. Each test stands alone, except that the first reseeds the shared generator a.a.
 */
package org.andengine.e.g;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathRulesTest {

	@Test
	public void randomIntReachesBothBoundsAndNeverLeavesThem() {
		// Seeding makes the 1000 draws repeatable, so the check that both bounds appear cannot
		// flake.
		a.a.setSeed(42);
		boolean sawMin = false, sawMax = false;
		for (int i = 0; i < 1000; i++) {
			int value = a.a(3, 5);
			assertTrue("out of bounds: " + value, value >= 3 && value <= 5);
			sawMin |= value == 3;
			sawMax |= value == 5;
		}
		assertTrue(sawMin);
		assertTrue(sawMax);
	}

	@Test
	public void powerOfTwoTestAndNextPowerOfTwo() {
		assertFalse(a.a(0));
		assertTrue(a.a(1));
		assertTrue(a.a(1024));
		assertFalse(a.a(6));

		// Expected rounding: 0 goes up to 1, and an exact power such as 8 comes back unchanged.
		assertEquals(1, a.b(0));
		assertEquals(1, a.b(1));
		assertEquals(8, a.b(5));
		assertEquals(8, a.b(8));
		assertEquals(16, a.b(9));
	}

	@Test
	public void runningSumScalesAndAccumulatesAlsoInPlace() {
		long[] result = new long[3];
		// Expected sums: 1*10=10, then 10+2*10=30, then 30+3*10=60; the second call expects the
		// same numbers when input and output are one array.
		a.a(new long[] { 1, 2, 3 }, result, 10);
		assertArrayEquals(new long[] { 10, 30, 60 }, result);

		long[] same = { 1, 2, 3 };
		a.a(same, same, 10);
		assertArrayEquals(new long[] { 10, 30, 60 }, same);
	}

	@Test
	public void rotatesEveryPairAboutTheCentreInPlace() {
		// Turned 90 degrees about (5,5), the offset (5,0) of (10,5) becomes (0,5), giving (5,10),
		// and the offset (0,-5) of (5,0) becomes (5,0), giving (10,5).
		float[] points = { 10, 5, 5, 0 };
		assertSame(points, a.a(points, 90, 5, 5));
		assertArrayEquals(new float[] { 5, 10, 10, 5 }, points, 1e-4f);
	}

	@Test
	public void inverseRotationUndoesRotation() {
		float[] points = { 10, 5, -3, 7 };
		// The rotated array goes straight into the inverse with the same angle and centre, so
		// every value must come back within 1e-4.
		a.b(a.a(points, 30, 2, 4), 30, 2, 4);
		assertArrayEquals(new float[] { 10, 5, -3, 7 }, points, 1e-4f);
	}
}
