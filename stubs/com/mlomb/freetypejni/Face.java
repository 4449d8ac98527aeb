/*
 * Stand-in for the FreeType JNI binding com.mlomb.freetypejni, which no registry serves. It holds
 * only the members that FreeTypeLoader calls and hands the work on to LWJGL's FreeType binding.
 */
package com.mlomb.freetypejni;

import org.lwjgl.util.freetype.FT_Face;
import org.lwjgl.util.freetype.FT_Size;
import org.lwjgl.util.freetype.FT_Size_Metrics;

public class Face {

	private final FT_Face face;

	Face(final FT_Face face) {
		this.face = face;
	}

	public long getPointer() {
		return this.face.address();
	}

	public String getFamilyName() {
		return this.face.family_nameString();
	}

	public Size getSize() {
		return new Size(this.face.size());
	}

	public GlyphSlot getGlyphSlot() {
		return new GlyphSlot(this.face.glyph());
	}

	public void delete() {
		org.lwjgl.util.freetype.FreeType.FT_Done_Face(this.face);
	}

	public static class Size {

		private final FT_Size size;

		Size(final FT_Size size) {
			this.size = size;
		}

		public Metrics getMetrics() {
			return new Metrics(this.size.metrics());
		}

	}

	public static class Metrics {

		private final FT_Size_Metrics metrics;

		Metrics(final FT_Size_Metrics metrics) {
			this.metrics = metrics;
		}

		/**
		 * The line height in 26.6 fixed point.
		 */
		public int getHeight() {
			return (int) this.metrics.height();
		}

	}

}
