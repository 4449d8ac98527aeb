#version 330 core

// 0: (x, y) in text space, 1: (u, v, layer) in the glyph texture array
layout (location = 0) in vec2 position;
layout (location = 1) in vec3 texCoords;

out vec3 glyphCoords;

uniform mat4 projection;
uniform mat4 model;

void main()
{
	gl_Position = projection * model * vec4(position, 0.0, 1.0);
	glyphCoords = texCoords;
}
