package com.lorvalix.ttf_renderer.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Paths;

import org.joml.Vector2i;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FreeTypeLoaderTest {

	@BeforeAll
	static void context() {
		GlContext.clear();
	}

	@Test
	void loadsTheShippedFontWithAGlyphForEachAsciiCharacter() {
		final FreeTypeFont font = new FreeTypeLoader().load("Roboto\\Roboto-Light.ttf", 18);

		assertEquals("Roboto", font.getFontName());
		assertEquals(18, font.getSize());
		// Roboto's line is 2400 units of 2048 per em: 21.1 pixels at 18.
		assertEquals(21, font.getFontHeight());
		for (char c = ' '; c < 127; c++) {
			final Glyph glyph = font.getChar(c);
			assertEquals(font.getTextureArray(), glyph.getTextureID());
			// The layers are 20 pixels square, as the tallest glyphs, such as "(", are 20 high.
			assertEquals(new Vector3f(glyph.getSize().x / 20f, glyph.getSize().y / 20f, c), glyph.getRegion());
		}
		final Glyph h = font.getChar('H');
		assertEquals(new Vector2i(10, 13), h.getSize());
		assertEquals(new Vector2i(1, 13), h.getBearing());
		assertEquals(13 << 6, h.getAdvance());
		// g hangs below the baseline; the space is empty but still advances.
		assertEquals(new Vector2i(9, 14), font.getChar('g').getSize());
		assertEquals(10, font.getChar('g').getBearing().y);
		assertEquals(new Vector2i(0, 0), font.getChar(' ').getSize());
		assertEquals(4 << 6, font.getChar(' ').getAdvance());

		assertNull(font.getChar('é'));
	}

	@Test
	void keepsGlyphsTallerThanTheSize() {
		GlContext.clear();
		final FreeTypeFont font = FreeTypeLoader.getLoader().load("Roboto\\Roboto-Light.ttf", 18);
		// "(" is 6×20 and reaches 5 below the baseline, so the layers are 20 square.
		assertEquals(new Vector2i(6, 20), font.getChar('(').getSize());
		assertEquals(15, font.getChar('(').getBearing().y);

		new TextRenderer(font).render("(", 200, 100, 1, 0, -1, -1, new Vector3f(1, 0, 0));
		GlContext.assertRedBox(201, 95, 204, 114);
	}

	@Test
	void loadsAnAbsolutePathThroughTheSharedLoader() throws Exception {
		final String path = Paths.get(getClass().getResource("/Roboto/Roboto-Light.ttf").toURI()).toString();

		final FreeTypeFont font = FreeTypeLoader.getLoader().load(path, 36);

		assertEquals("Roboto", font.getFontName());
		assertEquals(42, font.getFontHeight());
		assertEquals(26, font.getChar('H').getSize().y);
	}

}
