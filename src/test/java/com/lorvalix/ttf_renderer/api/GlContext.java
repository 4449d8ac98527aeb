package com.lorvalix.ttf_renderer.api;

import java.nio.ByteBuffer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.opengl.GLCanvas;
import org.eclipse.swt.opengl.GLData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Assertions;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

/**
 * One GL context for all tests, made as the demos make theirs, and a read-back of what is drawn.
 */
final class GlContext {

	static final int WIDTH = 400;
	static final int HEIGHT = 200;

	private static GLCanvas canvas;

	/**
	 * Makes the context current on the first call, then clears the drawing to black.
	 */
	static void clear() {
		if (canvas == null) {
			final Shell shell = new Shell(new Display());
			final GLData data = new GLData();
			data.doubleBuffer = true;
			canvas = new GLCanvas(shell, SWT.NONE, data);
			canvas.setBounds(0, 0, WIDTH, HEIGHT);
			shell.setSize(WIDTH + 100, HEIGHT + 100);
			shell.open();
			canvas.setCurrent();
			GL.createCapabilities();
			GL11.glEnable(GL11.GL_CULL_FACE);
			GL11.glViewport(0, 0, WIDTH, HEIGHT);
		}
		GL11.glClearColor(0, 0, 0, 1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
	}

	/**
	 * The box {minX, minY, maxX, maxY}, y up, around the pixels drawn in bright pure red, or null
	 * when there are none.
	 */
	private static int[] redBox() {
		final ByteBuffer pixels = BufferUtils.createByteBuffer(WIDTH * HEIGHT * 3);
		GL11.glReadPixels(0, 0, WIDTH, HEIGHT, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, pixels);
		int[] box = null;
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				final int i = (y * WIDTH + x) * 3;
				if ((pixels.get(i) & 0xff) > 127 && pixels.get(i + 1) == 0 && pixels.get(i + 2) == 0) {
					box = box == null ? new int[] { x, y, x, y }
							: new int[] { Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y) };
				}
			}
		}
		return box;
	}

	/**
	 * Checks the red box against the expected one, each edge to a pixel.
	 */
	static void assertRedBox(final int minX, final int minY, final int maxX, final int maxY) {
		final int[] box = redBox();
		final int[] expected = { minX, minY, maxX, maxY };
		for (int i = 0; i < 4; i++) {
			Assertions.assertEquals(expected[i], box[i], 1, "edge " + i + " of the box");
		}
	}

}
