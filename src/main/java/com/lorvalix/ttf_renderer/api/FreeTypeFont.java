/*
 * Holds one loaded font: its family name, pixel size, line height, the GL texture array holding
 * its glyph bitmaps, and a map from character to Glyph that the renderer reads once per character.
 * The shader is a single static shared by every instance and is created on the first getShader
 * call.
 */
package com.lorvalix.ttf_renderer.api;

import api.graphics.Shader;

import java.util.HashMap;

public class FreeTypeFont {

	private String fontName;

	private static Shader shader;

	private HashMap<Character, Glyph> glyphMap;

	private int size;

	private int textureArray;
	
	/**
	 * Stays 0 until setFontHeight is called, since the constructor does not take it.
	 */
	private int fontHeight;

	public FreeTypeFont(final String name, final int size, final HashMap<Character, Glyph> glyphMap, final int textureArray) {
		// The instance owns this map; setGlyphs copies entries into it, so later changes to the
		// caller's map are not seen.
		this.glyphMap = new HashMap<>();
		this.fontName = name;
		this.size = size;
		this.textureArray = textureArray;
		setGlyphs(glyphMap);
	}

	public Glyph getChar(final char ch) {
		// Returns null for a character with no entry, such as codes above 127 or ones whose bitmap
		// failed to load.
		return this.glyphMap.get(ch);
	}

	public void setGlyphs(final HashMap<Character, Glyph> glyphs) {
		this.glyphMap.clear();
		this.glyphMap.putAll(glyphs);
	}

	public int getSize() {
		return this.size;
	}

	public void setSize(final int size) {
		this.size = size;
	}

	public int getTextureArray() {
		return this.textureArray;
	}

	public void setTextureArray(final int textureArray) {
		this.textureArray = textureArray;
	}

	public static Shader getShader() {
		if (FreeTypeFont.shader == null) {
			FreeTypeFont.shader = new Shader("vertex.glsl", "frag.glsl");
		}
		return FreeTypeFont.shader;
	}

	public String getFontName() {
		return this.fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getFontHeight() {
		return fontHeight;
	}

	public void setFontHeight(int fontHeight) {
		this.fontHeight = fontHeight;
	}

	@Override
	public String toString() {
		return "FreeTypeFont [fontName=" + this.fontName + "]";
	}

}
