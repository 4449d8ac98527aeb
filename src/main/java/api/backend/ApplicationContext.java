package api.backend;

import org.lwjgl.opengl.GL11;

/**
 * State of the GL context that is current on the calling thread.
 */
public class ApplicationContext {

	/**
	 * The current viewport: x, y, width and height in pixels.
	 */
	public static float[] getViewport() {
		final float[] viewport = new float[4];
		GL11.glGetFloatv(GL11.GL_VIEWPORT, viewport);
		return viewport;
	}

}
