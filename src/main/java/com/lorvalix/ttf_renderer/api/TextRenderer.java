/*
 * Draws one line of text from a font's glyph texture array. create sets up a vertex array whose
 * buffer holds 5 floats per vertex: x and y at attribute 0, and u, v and layer at attribute 1.
 * render builds two triangles per character, uploads them and draws them with the shared font
 * shader. A model matrix built from the anchor, alignment, scale and rotation places the text. The
 * projection is either passed in or built from the viewport, and a GL context must be current for
 * both create and render.
 */
package com.lorvalix.ttf_renderer.api;

import api.backend.ApplicationContext;

import java.util.ArrayList;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL45;

public class TextRenderer {

	private int VAO;
	private int VBO;
	private FreeTypeFont font;

	public TextRenderer(FreeTypeFont font) {
		create();
		this.font = font;
		// With a null font the system fonts are scanned, and the font stays null if none is found.
		if ( font == null )
		{
		   TTFontProvider fontProvider = new TTFontProvider();
		   fontProvider.loadSystemFonts();
		   this.font = fontProvider.getDefaultFont();
		}
	}

	public void create() {
		// Holds 50 glyphs at first: 5 floats per vertex × 6 vertices × 50 = 1500 floats. render
		// replaces the store with 30 floats per character of each string.
		final float[] buffer = new float[5 * 6 * 50];

		VAO = GL45.glGenVertexArrays();
		VBO = GL45.glGenBuffers();

		GL45.glBindVertexArray(VAO);

		GL45.glBindBuffer(GL45.GL_ARRAY_BUFFER, VBO);
		GL45.glBufferData(GL45.GL_ARRAY_BUFFER, buffer, GL45.GL_DYNAMIC_DRAW);
		GL45.glEnableVertexAttribArray(0);
		GL20.glVertexAttribPointer(0, 2, GL45.GL_FLOAT, false, 5 * Float.BYTES, 0L);

		GL45.glEnableVertexAttribArray(1);
		GL20.glVertexAttribPointer(1, 3, GL45.GL_FLOAT, false, 5 * Float.BYTES, 2L * Float.BYTES);

		GL45.glBindBuffer(GL45.GL_ARRAY_BUFFER, 0);

		GL45.glBindVertexArray(0);
	}



	public void render(String text, float x, float y, float scale, float rotation, int hAlign,
			int vAlign, Vector3f color, Matrix4f projection) {
		render(font, text, x, y, scale, rotation, hAlign, vAlign, color, projection);
	}
	
	/**
	 * Builds a pixel projection with its origin at the bottom left from the viewport's width and
	 * height, elements 2 and 3.
	 */
	public void render(String text, float x, float y, float scale, float rotation, int hAlign,
			int vAlign, Vector3f color) {
		float[] viewport = ApplicationContext.getViewport();
		Matrix4f projection = new Matrix4f().ortho2D(0, viewport[2], 0, viewport[3]);
		render(font, text, x, y, scale, rotation, hAlign, vAlign, color, projection);
	}
	
	
	public void render(FreeTypeFont font, String text, float x, float y, float scale, float rotation,
			int hAlign, int vAlign, Vector3f color, Matrix4f projection) {

		FreeTypeFont.getShader().use();
		FreeTypeFont.getShader().setVec3("textColor", color);
		FreeTypeFont.getShader().setMat4("projection", projection);

		GL45.glBindVertexArray(VAO);
		GL45.glBindTexture(GL45.GL_TEXTURE_2D_ARRAY, font.getTextureArray());

		// Whole-pixel pen position; after the loop it holds the total advance width that the
		// alignment uses.
		int cursorX = 0;
		final ArrayList<float[]> textVertices = new ArrayList<>(); // 0: x, 1: y, 2 : u, 3 : v, 4 : Z

		for (int c = 0; c < text.length(); c++) {
			final char character = text.charAt(c);

			// Each character must be one the font holds a glyph for, or ch is null.
			final Glyph ch = font.getChar(character);

			final float xpos = cursorX + ch.getBearing().x;
			// Quads sit on a baseline at y=0, and ypos is the bitmap bottom. For example, a glyph
			// 13 high with top bearing 9 starts at y=-4.
			final float ypos = -(ch.getSize().y  - ch.getBearing().y);

			final float w = ch.getSize().x ;
			final float h = ch.getSize().y ;
			final Vector3f region = ch.getRegion();

			// v is 0 at the top because bitmap rows start at the top, and region.x and region.y
			// are the used fraction of the layer.
			final float[] vertices = {
					xpos, ypos + h, 0, 0, region.z,
					xpos, ypos, 0, region.y, region.z,
					xpos + w, ypos, region.x, region.y, region.z,
					xpos, ypos + h, 0, 0, region.z,
					xpos + w, ypos, region.x, region.y, region.z,
					xpos + w, ypos + h, region.x, 0, region.z};
			
			textVertices.add(vertices);
			cursorX += ch.getAdvance() >> 6; // Bitshift by 6 to get value in pixels (2^6 = 64 (divide amount of 1/64th pixels by 64 to get amount of pixels))
		}

		int counter = 0;
		final float[] buffer = new float[6*5*text.length()];
		for (final float[] array : textVertices) {
			for (int i = 0; i < array.length; i++) {
				buffer[counter++] = array[i];
			}
		}

		final Vector3f translation = new Vector3f();

		//horizontal alignment
		if (hAlign < 0) {
			translation.x = x;
		} else if (hAlign == 0) {
			// Centred: with cursorX 120 and x 400, the text starts at 340.
			translation.x = x - (cursorX / 2.0f);
		} else {
			translation.x = x - cursorX;
		}

		//vertical alignment
		if (vAlign < 0) {
			translation.y = y;
		} else if (vAlign == 0) {
			// The vertical shift is a fraction of the line height. With a height of 22, vAlign 0
			// lowers the text by 5.5 and a positive vAlign by 11.
			translation.y = y - (font.getFontHeight() / 4.0f);
		} else {
			translation.y = y - (font.getFontHeight() / 2.0f);
		}

		// Vertices are shifted by the alignment, scaled, then rotated about the anchor (x, y), then
		// moved to it.
		final Matrix4f model = new Matrix4f().translate(x, y, 0f)
				.rotate((float) Math.toRadians(rotation), new Vector3f(0f, 0f, 1f)).scale(scale)
				.translate(translation.sub(x, y, 0f));
		FreeTypeFont.getShader().setMat4("model", model);

		GL45.glBindBuffer(GL45.GL_ARRAY_BUFFER, VBO);
		// Replaces the whole store on each call, sized to this text. Empty text uploads nothing
		// and draws zero vertices.
		GL45.glBufferData(GL45.GL_ARRAY_BUFFER, buffer, GL45.GL_DYNAMIC_DRAW);
		GL45.glBindBuffer(GL45.GL_ARRAY_BUFFER, 0);

		// GL_ALWAYS draws the text over anything already in the depth buffer. Afterwards the depth
		// function is set to GL_LEQUAL, not to its earlier value.
		GL45.glDepthFunc(GL45.GL_ALWAYS);
		
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL45.glDrawArrays(GL45.GL_TRIANGLES, 0, 6 * text.length());
		GL45.glBindVertexArray(0);
		GL45.glBindTexture(GL45.GL_TEXTURE_2D_ARRAY, 0);
		
		GL45.glDepthFunc(GL45.GL_LEQUAL);
	}


	public FreeTypeFont getFont() {
		return font;
	}

	public void setFont( FreeTypeFont font ) {
		this.font = font;
	}

}
