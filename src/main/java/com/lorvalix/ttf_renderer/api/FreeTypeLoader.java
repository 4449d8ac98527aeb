package com.lorvalix.ttf_renderer.api;

import api.utils.RessourceLoader;

import com.mlomb.freetypejni.Face;
import com.mlomb.freetypejni.FreeType;
import com.mlomb.freetypejni.GlyphSlot;
import com.mlomb.freetypejni.Library;

import java.util.HashMap;

import org.joml.Vector2i;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL45;

public class FreeTypeLoader {

	private static final FreeTypeLoader loader = new FreeTypeLoader();

	private HashMap<Character, Glyph> tmpGlyphMap = new HashMap<>();

	/**
	 * The shared loader. load leaves it empty after each font, so callers may share it.
	 */
	public static FreeTypeLoader getLoader() {
		return FreeTypeLoader.loader;
	}

	public FreeTypeFont load(final String path, final int size) {

		final Library library = FreeType.newLibrary();
		// A path containing a colon, such as "C:\...", is used as given. Any other path is passed
		// to RessourceLoader together with this package name.
		final boolean absolutePath = path.contains(":");
		final String fontPath = absolutePath ? path
				: RessourceLoader.getFilePath("com.lorvalix.ttf_renderer", path);
		final Face font = library.newFace(fontPath, 0);
		final String fontName = font.getFamilyName();
		// A width of 0 tells FreeType to use the height for both, so glyphs are rendered `size`
		// pixels high.
		FreeType.FT_Set_Pixel_Sizes(font.getPointer(), 0, size);
		// Metrics are 26.6 fixed point, so >> 6 drops the fraction. For example, 1472 >> 6 = 23
		// pixels.
		final int lineHeight = (font.getSize().getMetrics().getHeight() >> 6);
		// Glyph bitmaps use one byte per pixel and any row width. The default 4-byte unpack
		// alignment would skew the rows.
		GL45.glPixelStorei(GL45.GL_UNPACK_ALIGNMENT, 1);
		final int textureArray = GL45.glGenTextures();
		GL45.glBindTexture(GL30.GL_TEXTURE_2D_ARRAY, textureArray);
		// There is one square layer for each character code 0-127, and the layer index equals the
		// code. A layer is as large as the largest bitmap, which may exceed size, such as "(".
		int layerSize = size;
		for (int i = 0; i < 128; i++) {
			if (!FreeType.FT_Load_Char(font.getPointer(), (char) i, 4)) {
				layerSize = Math.max(layerSize, Math.max(font.getGlyphSlot().getBitmap().getWidth(),
						font.getGlyphSlot().getBitmap().getRows()));
			}
		}
		GL45.glTexStorage3D(GL30.GL_TEXTURE_2D_ARRAY, 1, GL30.GL_R8, layerSize, layerSize, 128);

		for (int i = 0; i < 128; i++) {
			// 4 = FT_LOAD_RENDER
			if (FreeType.FT_Load_Char(font.getPointer(), (char) i, 4)) {
				// The character gets no map entry, so getChar returns null for it.
				System.err.println("unable to load char:  " + (char) i);
				continue;
			}

			final int width = font.getGlyphSlot().getBitmap().getWidth();
			final int height = font.getGlyphSlot().getBitmap().getRows();

			GL45.glTexSubImage3D(GL30.GL_TEXTURE_2D_ARRAY, 0, 0, 0, i, width, height, 1, GL11.GL_RED, GL11.GL_UNSIGNED_BYTE,
					font.getGlyphSlot().getBitmap().getBuffer());
			final int bearingX = font.getGlyphSlot().getBitmapLeft();
			final int bearingY = font.getGlyphSlot().getBitmapTop();
			final GlyphSlot.Advance advance = font.getGlyphSlot().getAdvance();

			// The UVs cover only the used part of the layer. For example, a 9×13 bitmap in a 20×20
			// layer gives (0.45, 0.65), and z selects the layer.
			final Vector3f region = new Vector3f((float) width / layerSize, (float) height / layerSize, i);

			final Glyph glyph = new Glyph(textureArray, new Vector2i(width, height),
					new Vector2i(bearingX, bearingY), advance.getX(), region);

			this.tmpGlyphMap.put((char) i, glyph);
		}
		GL45.glTexParameteri(GL30.GL_TEXTURE_2D_ARRAY, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
		GL45.glTexParameteri(GL30.GL_TEXTURE_2D_ARRAY, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
		GL45.glTexParameteri(GL30.GL_TEXTURE_2D_ARRAY, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL45.glTexParameteri(GL30.GL_TEXTURE_2D_ARRAY, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);

		GL45.glBindTexture(GL30.GL_TEXTURE_2D_ARRAY, 0);

		// The FreeType objects end here. The texture array stays alive and belongs to the returned
		// font.
		font.delete();
		library.delete();

		// Copying before clearing gives each font its own map and starts the next load empty.
		final HashMap<Character, Glyph> fontGlyphMap = new HashMap<>(this.tmpGlyphMap);
		this.tmpGlyphMap.clear();

		final FreeTypeFont ttfont = new FreeTypeFont(fontName, size, fontGlyphMap, textureArray);
		ttfont.setFontHeight(lineHeight);
		return ttfont;
	}

}
