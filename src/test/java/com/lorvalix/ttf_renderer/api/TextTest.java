package com.lorvalix.ttf_renderer.api;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class TextTest {

	@Test
	void drawsTheStringCentredOnXAndRotatesItThere() {
		GlContext.clear();
		final FreeTypeFont font = FreeTypeLoader.getLoader().load("Roboto\\Roboto-Light.ttf", 18);
		final Text text = new Text();

		// "HHH" is inked from 1 to 37 of its 39-pixel advance, 13 high on the baseline.
		text.render(font, "HHH", 200, 100, 1, 0, new Vector3f(1, 0, 0));
		GlContext.assertRedBox(182, 100, 216, 112);

		GlContext.clear();
		text.render(font, "HHH", 200, 100, 1, 90, new Vector3f(1, 0, 0));
		GlContext.assertRedBox(187, 82, 199, 116);

		// More than 50 characters: 50 spaces of 4 pixels, then "HHH", 239 pixels centred on x.
		GlContext.clear();
		text.render(font, " ".repeat(50) + "HHH", 119.5f, 100, 1, 0, new Vector3f(1, 0, 0));
		GlContext.assertRedBox(202, 100, 236, 112);
	}

}
