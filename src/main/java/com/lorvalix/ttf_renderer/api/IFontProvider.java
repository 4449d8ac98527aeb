package com.lorvalix.ttf_renderer.api;

import java.util.Optional;

/**
 * Provide a supplier of FreeTypeFonts.
 *
 */
public interface IFontProvider {
	/**
	 * Retrieves a list of fonts defined in the environment.
	 * 
	 * This is a prerequisite to use the methode {@link IFontProvider#findFont(String)} or {@link IFontProvider#getDefaultFont()}
	 */
	void loadSystemFonts();

	/**
	 * Retrieves a {@link FreeTypeFont} by its name
	 * 
	 * @param fontName the name of the font (as managed by the system)
	 * @return the environment font.
	 */
	Optional<FreeTypeFont> findFont(String fontName);

	/**
	 * Provides a default font.
	 * 
	 * @return a "default" font for the environment, or null in case of failure.
	 */
	FreeTypeFont getDefaultFont();
}
