/*
 * Checks that TTFontProvider loads fonts from the folder named by the ttf_renderer.fontDir
 * property, finds them by family name, and picks a default. One shared GL context is made before
 * any test, and the property is cleared after each test so that it cannot leak into the next one.
 */
package com.lorvalix.ttf_renderer.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TTFontProviderTest {

	@BeforeAll
	static void context() {
		GlContext.clear();
	}

	@AfterEach
	void clearSetting() {
		System.clearProperty("ttf_renderer.fontDir");
	}

	@Test
	void loadsTheFontsOfTheSetFolder(@TempDir final Path dir) throws Exception {
		// The font sits two folders deep, next to a file that is not a font, so the test passes
		// only if loading searches subfolders and skips that file without throwing.
		final Path fonts = Files.createDirectories(dir.resolve("truetype/roboto"));
		Files.copy(Paths.get(getClass().getResource("/Roboto/Roboto-Light.ttf").toURI()), fonts.resolve("Roboto-Light.ttf"));
		Files.writeString(fonts.resolve("README"), "not a font");
		System.setProperty("ttf_renderer.fontDir", dir.toString());

		final TTFontProvider provider = new TTFontProvider();
		provider.loadSystemFonts();

		// The upper-case query still finds "Roboto", so the lookup ignores case.
		final FreeTypeFont roboto = provider.findFont("ROBOTO").get();
		assertEquals("Roboto", roboto.getFontName());
		assertTrue(provider.findFont("Segoe UI").isEmpty());
		// With no "Segoe UI", the first font loaded is the default.
		assertSame(roboto, provider.getDefaultFont());
		// A renderer given a null font is expected to fall back to a Roboto font.
		assertEquals("Roboto", new TextRenderer(null).getFont().getFontName());
	}

	@Test
	void aMissingFolderLeavesNoFont(@TempDir final Path dir) {
		System.setProperty("ttf_renderer.fontDir", dir.resolve("missing").toString());

		final TTFontProvider provider = new TTFontProvider();
		provider.loadSystemFonts();

		assertTrue(provider.findFont("Roboto").isEmpty());
		assertNull(provider.getDefaultFont());
	}

}
