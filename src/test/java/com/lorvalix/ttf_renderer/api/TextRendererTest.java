package com.lorvalix.ttf_renderer.api;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * "HHH" in Roboto Light at 18 pixels: inked from 1 to 37 of its 39-pixel advance, 13 high on the
 * baseline. Boxes are around its fully red pixels.
 */
class TextRendererTest {

	private static final Vector3f RED = new Vector3f(1, 0, 0);

	private static FreeTypeFont font;
	private static TextRenderer renderer;

	@BeforeAll
	static void load() {
		GlContext.clear();
		font = FreeTypeLoader.getLoader().load("Roboto\\Roboto-Light.ttf", 18);
		renderer = new TextRenderer(font);
	}

	private static void draw(final float scale, final float rotation, final int hAlign, final int vAlign) {
		GlContext.clear();
		renderer.render("HHH", 200, 100, scale, rotation, hAlign, vAlign, RED);
	}

	@Test
	void alignsTheStringOnTheAnchor() {
		draw(1, 0, -1, -1);
		GlContext.assertRedBox(202, 100, 236, 112);
		draw(1, 0, 0, -1);
		GlContext.assertRedBox(182, 100, 216, 112);
		draw(1, 0, 1, -1);
		GlContext.assertRedBox(163, 100, 197, 112);
		// vAlign 0 lowers the baseline by a quarter of the 21-pixel line, 1 by a half.
		draw(1, 0, 0, 0);
		GlContext.assertRedBox(182, 95, 216, 107);
		draw(1, 0, 0, 1);
		GlContext.assertRedBox(182, 90, 216, 101);
	}

	@Test
	void rotatesAndScalesAboutTheAnchor() {
		draw(1, 90, 0, -1);
		GlContext.assertRedBox(187, 82, 199, 116);
		draw(2, 0, 1, -1);
		GlContext.assertRedBox(126, 100, 195, 125);
	}

	@Test
	void drawsWithAGivenProjectionOrFont() {
		GlContext.clear();
		// Half the viewport's units: everything lands twice as far and twice as big.
		renderer.render("HHH", 50, 25, 1, 0, -1, -1, RED, new Matrix4f().ortho2D(0, 200, 0, 100));
		GlContext.assertRedBox(104, 50, 173, 75);

		GlContext.clear();
		final FreeTypeFont big = FreeTypeLoader.getLoader().load("Roboto\\Roboto-Light.ttf", 36);
		renderer.render(big, "HHH", 50, 25, 1, 0, -1, -1, RED, new Matrix4f().ortho2D(0, 400, 0, 200));
		GlContext.assertRedBox(53, 25, 121, 50);
		assertSame(font, renderer.getFont());
	}

	@Test
	void drawsMoreThanFiftyCharacters() {
		GlContext.clear();
		// 50 spaces of 4 pixels, then "HHH".
		renderer.render(" ".repeat(50) + "HHH", 0, 100, 1, 0, -1, -1, RED);
		GlContext.assertRedBox(202, 100, 236, 112);
	}

}
