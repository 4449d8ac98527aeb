/*
 * Finds fonts by scanning a font directory: loadSystemFonts walks it recursively and loads each
 * regular file whose name ends in "ttf", ignoring case, at 18 pixels into a list. findFont and
 * getDefaultFont only search that list, so they find nothing until loadSystemFonts has run.
 */
package com.lorvalix.ttf_renderer.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.Vector;
import java.util.stream.Stream;

public class TTFontProvider implements IFontProvider
{
   // The default font
   private final String           defaultFontName = "Segoe UI";
   // The loaded fonts
   private Vector<FreeTypeFont>   fonts           = new Vector<>();
   // The system font path -- used by load method; the property ttf_renderer.fontDir overrides
   // the windows one
   private final String           systemFontDir   = System.getProperty( "ttf_renderer.fontDir", "C:\\Windows\\Fonts" );
   // ttf loader
   private FreeTypeLoader         ttfLoader;

   @Override
   public void loadSystemFonts() {
      if ( ttfLoader == null )
         ttfLoader = new FreeTypeLoader();
      Path systemFontPath = Paths.get( systemFontDir );
      try ( Stream<Path> paths = Files.walk( systemFontPath ) ) {
         paths.
         filter( path -> Files.isRegularFile( path ) ).
         filter( path -> path.getFileName().toString().toLowerCase().endsWith( "ttf" ) ).
         forEach( path -> {
            // Each load creates a GL texture, so a GL context must be current here.
            FreeTypeFont font = ttfLoader.load( path.toString(), 18 );
            fonts.add( font );
         } );
      } catch ( IOException e ) {
         // A missing or unreadable directory leaves the list unchanged and only prints the error.
         e.printStackTrace();
      }
   }

   @Override
   public FreeTypeFont getDefaultFont() {

      Optional<FreeTypeFont> defaultFont = findFont( defaultFontName );
      if ( defaultFont.isPresent() )
         return defaultFont.get();
     
      // Falls back to the first font in walk order, or null when the list is empty.
      if ( fonts.size() > 0 )
         return fonts.get(0);
      return null;
   }

   @Override
   public Optional<FreeTypeFont> findFont( String fontName ) {

      // Matching ignores case, and when several files share a family name the first loaded wins.
      return fonts.stream().filter( font -> font.getFontName().toLowerCase().equals( fontName.toLowerCase() ) ).findFirst();
   }

}
