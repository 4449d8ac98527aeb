/*
 * Stand-in for the FreeType JNI binding com.mlomb.freetypejni, which no registry serves. It holds
 * only the members that FreeTypeLoader calls and hands the work on to LWJGL's FreeType binding.
 */
package com.mlomb.freetypejni;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.freetype.FT_Face;

public class Library {

	private final long pointer;

	Library(final long pointer) {
		this.pointer = pointer;
	}

	public Face newFace(final String path, final int index) {
		try (MemoryStack stack = MemoryStack.stackPush()) {
			final PointerBuffer face = stack.mallocPointer(1);
			final int error = org.lwjgl.util.freetype.FreeType.FT_New_Face(this.pointer, path, index, face);
			if (error != 0) {
				throw new IllegalArgumentException("FT_New_Face failed with error " + error + ": " + path);
			}
			return new Face(FT_Face.create(face.get(0)));
		}
	}

	public void delete() {
		org.lwjgl.util.freetype.FreeType.FT_Done_FreeType(this.pointer);
	}

}
