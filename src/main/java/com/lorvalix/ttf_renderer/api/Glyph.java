package com.lorvalix.ttf_renderer.api;

import org.joml.Vector2i;
import org.joml.Vector3f;

/**
 * Represents a single Glyph/Char and contains the 
 * region in the font array texture
 * 
 */
public class Glyph {

	private int textureID; // ID handle of the font texture array
	private Vector2i size; // size of glyph
	private Vector2i bearing; // offset from baseline to left/top of glyph
	/**
	 * In 1/64 pixel units as FreeType reports it; shift right by 6 to get whole pixels.
	 */
	private int advance; // offset to advance to next glyph
	/**
	 * x and y are width and height divided by the layer size, so they are texture coordinates
	 * within the layer; z is the layer index, equal to the character code.
	 */
	private Vector3f region; // the x and y extent and the array layer

	public Glyph(int textureID, Vector2i size, Vector2i bearing, int advance, Vector3f region) {
		this.textureID = textureID;
		this.size = size;
		this.bearing = bearing;
		this.advance = advance;
		this.region = region;
	}

	public int getTextureID() {
		return textureID;
	}

	public void setTextureID(int textureID) {
		this.textureID = textureID;
	}

	public Vector2i getSize() {
		return size;
	}

	public void setSize(Vector2i size) {
		this.size = size;
	}

	public Vector2i getBearing() {
		return bearing;
	}

	public void setBearing(Vector2i bearing) {
		this.bearing = bearing;
	}

	public int getAdvance() {
		return advance;
	}

	public void setAdvance(int advance) {
		this.advance = advance;
	}

	public Vector3f getRegion() {
		return region;
	}

	public void setRegion(Vector3f region) {
		this.region = region;
	}

	@Override
	public String toString() {
		return "Glyph [textureID=" + textureID + ", size=" + size + ", bearing=" + bearing + ", advance=" + advance
				+ "]";
	}

}
