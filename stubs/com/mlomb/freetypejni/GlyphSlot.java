/*
 * Stand-in for the FreeType JNI binding com.mlomb.freetypejni, which no registry serves. It holds
 * only the members that FreeTypeLoader calls and hands the work on to LWJGL's FreeType binding.
 */
package com.mlomb.freetypejni;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.util.freetype.FT_Bitmap;
import org.lwjgl.util.freetype.FT_GlyphSlot;
import org.lwjgl.util.freetype.FT_Vector;

public class GlyphSlot {

	private final FT_GlyphSlot slot;

	GlyphSlot(final FT_GlyphSlot slot) {
		this.slot = slot;
	}

	public Bitmap getBitmap() {
		return new Bitmap(this.slot.bitmap());
	}

	public int getBitmapLeft() {
		return this.slot.bitmap_left();
	}

	public int getBitmapTop() {
		return this.slot.bitmap_top();
	}

	public Advance getAdvance() {
		return new Advance(this.slot.advance());
	}

	public static class Bitmap {

		private final FT_Bitmap bitmap;

		Bitmap(final FT_Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public int getWidth() {
			return this.bitmap.width();
		}

		public int getRows() {
			return this.bitmap.rows();
		}

		/**
		 * The rows of the rendered glyph. An empty glyph, such as the space, has no buffer in
		 * FreeType and gets an empty one here.
		 */
		public ByteBuffer getBuffer() {
			final ByteBuffer buffer = this.bitmap.buffer(Math.abs(this.bitmap.pitch()) * this.bitmap.rows());
			return buffer != null ? buffer : BufferUtils.createByteBuffer(0);
		}

	}

	public static class Advance {

		private final FT_Vector vector;

		Advance(final FT_Vector vector) {
			this.vector = vector;
		}

		/**
		 * In 1/64 pixel units.
		 */
		public int getX() {
			return (int) this.vector.x();
		}

	}

}
