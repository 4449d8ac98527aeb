/*
 * Compiles a vertex and a fragment shader from class-path text, links them into one program, and
 * sets its vec3 and mat4 uniforms. The two shader objects are deleted right after linking, so the
 * program is the only GL object this class keeps. The setters use the GL 4.1 program-uniform
 * calls, so they write to this program even when another one is in use; use() matters only for
 * drawing.
 */
package api.graphics;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL41;

/**
 * A GL program linked from a vertex and a fragment shader that are read from the class path.
 * Uniforms are set on this program whether or not it is the one in use.
 */
public class Shader {

	private final int program;

	public Shader(final String vertexPath, final String fragmentPath) {
		final int vertex = compile(GL20.GL_VERTEX_SHADER, vertexPath);
		final int fragment = compile(GL20.GL_FRAGMENT_SHADER, fragmentPath);
		this.program = GL20.glCreateProgram();
		GL20.glAttachShader(this.program, vertex);
		GL20.glAttachShader(this.program, fragment);
		GL20.glLinkProgram(this.program);
		// Deleting attached shaders only flags them; GL frees them once the program no longer
		// holds them, so the link result stays valid.
		GL20.glDeleteShader(vertex);
		GL20.glDeleteShader(fragment);
		// The link status and log are read after the deletes; they belong to the program, not to
		// the shaders.
		if (GL20.glGetProgrami(this.program, GL20.GL_LINK_STATUS) == GL11.GL_FALSE) {
			throw new IllegalStateException("linking " + vertexPath + " and " + fragmentPath + " failed: "
					+ GL20.glGetProgramInfoLog(this.program));
		}
	}

	private static int compile(final int type, final String path) {
		final String source;
		try (InputStream in = Shader.class.getClassLoader().getResourceAsStream(path)) {
			// The file is read as UTF-8 text and passed to GL as one source string.
			source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
		final int shader = GL20.glCreateShader(type);
		GL20.glShaderSource(shader, source);
		GL20.glCompileShader(shader);
		if (GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE) {
			throw new IllegalStateException("compiling " + path + " failed: " + GL20.glGetShaderInfoLog(shader));
		}
		return shader;
	}

	public void use() {
		GL20.glUseProgram(this.program);
	}

	public void setVec3(final String name, final Vector3f value) {
		// The location is looked up on every call; a name the program lacks gives -1, which GL
		// ignores without an error.
		GL41.glProgramUniform3f(this.program, GL20.glGetUniformLocation(this.program, name), value.x, value.y, value.z);
	}

	public void setMat4(final String name, final Matrix4f value) {
		// JOML writes the 16 floats column by column, which is the order GL expects when transpose
		// is false.
		GL41.glProgramUniformMatrix4fv(this.program, GL20.glGetUniformLocation(this.program, name), false,
				value.get(new float[16]));
	}

}
