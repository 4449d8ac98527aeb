/*
 * Stand-in for the FreeType JNI binding com.mlomb.freetypejni, which no registry serves. It holds
 * only the members that FreeTypeLoader calls and hands the work on to LWJGL's FreeType binding.
 */
package com.mlomb.freetypejni;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.freetype.FT_Face;

public class FreeType {

	public static Library newLibrary() {
		try (MemoryStack stack = MemoryStack.stackPush()) {
			final PointerBuffer library = stack.mallocPointer(1);
			final int error = org.lwjgl.util.freetype.FreeType.FT_Init_FreeType(library);
			if (error != 0) {
				throw new IllegalStateException("FT_Init_FreeType failed with error " + error);
			}
			return new Library(library.get(0));
		}
	}

	/**
	 * Returns true when FreeType reports an error.
	 */
	public static boolean FT_Set_Pixel_Sizes(final long face, final int width, final int height) {
		return org.lwjgl.util.freetype.FreeType.FT_Set_Pixel_Sizes(FT_Face.create(face), width, height) != 0;
	}

	/**
	 * Returns true when FreeType reports an error.
	 */
	public static boolean FT_Load_Char(final long face, final char c, final int flags) {
		return org.lwjgl.util.freetype.FreeType.FT_Load_Char(FT_Face.create(face), c, flags) != 0;
	}

}
