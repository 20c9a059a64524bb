/*
 * Checks a vertex buffer's lifecycle against a stub manager that records which buffers are
 * registered and a counter bumped by the buffer's upload hook b_(). JUnit builds a new instance
 * for each test method, so each test starts with a fresh buffer, list and counter.
 */
package org.andengine.opengl.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.andengine.e.d_2;
import org.junit.Test;

public class VertexBufferRulesTest {

	private final List<c> loaded = new ArrayList<c>();
	private final e manager = new e() {
		@Override
		public void a(c vertexBufferObject) {
			loaded.add(vertexBufferObject);
		}

		@Override
		public void b(c vertexBufferObject) {
			loaded.remove(vertexBufferObject);
		}
	};
	private final org.andengine.opengl.util.e gls = new org.andengine.opengl.util.e();
	private int uploads;
	/**
	 * Overriding b_() turns each upload into a count the tests can check.
	 */
	private final d buffer = new d(manager, 8, a_2.STATIC, true, new org.andengine.opengl.d.a.c()) {
		@Override
		protected void b_() {
			uploads++;
		}
	};

	@Test
	public void firstBindCreatesRegistersAndUploadsOnce() {
		buffer.b(gls);
		buffer.b(gls);

		assertTrue(buffer.d());
		assertEquals(List.of(buffer), loaded);
		assertEquals(1, uploads);
	}

	@Test
	public void markingDirtyUploadsOnTheNextBindOnly() {
		buffer.b(gls);
		// After f(), only one of the two following binds uploads again, giving 2 in total, while
		// the manager still holds a single entry.
		buffer.f();
		buffer.b(gls);
		buffer.b(gls);

		assertEquals(2, uploads);
		assertEquals(1, loaded.size());
	}

	@Test
	public void secondDisposeThrows() {
		buffer.b(gls);
		buffer.u();

		assertTrue(buffer.b());
		assertTrue(loaded.isEmpty());
		// A second dispose must raise d_2 instead of passing silently.
		assertThrows(d_2.class, buffer::u);
	}
}
