#version 330 core

in vec3 glyphCoords;

out vec4 color;

// The font's texture array, bound to unit 0; each glyph covers the red channel of its layer.
uniform sampler2DArray glyphs;
uniform vec3 textColor;

void main()
{
	color = vec4(textColor, texture(glyphs, glyphCoords).r);
}
