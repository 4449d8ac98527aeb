/*
 * Opens an SWT window holding a double-buffered OpenGL canvas and draws one fixed, red string into
 * it with a FreeType font. launch must make the canvas context current and create the LWJGL
 * capabilities before it loads the font and builds the shader and text objects. After that, SWT
 * paint events call draw and resize events reset the viewport.
 */
package com.lorvalix.ttf_renderer.internal;

import static org.lwjgl.opengl.GL45.*;

import api.graphics.Shader;

import com.lorvalix.ttf_renderer.api.FreeTypeFont;
import com.lorvalix.ttf_renderer.api.FreeTypeLoader;
import com.lorvalix.ttf_renderer.api.Text;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.opengl.GLCanvas;
import org.eclipse.swt.opengl.GLData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL;

public class TextRenderer {

	private GLCanvas canvas;
	private Shader textShader;
	private Text text;
	private FreeTypeFont font;
	
	public void createGlObjects() {
		this.textShader = new Shader("vertex.glsl", "frag.glsl");
		this.text = new Text();
	}
	
	static int x = 0;
	
	public void draw() {
		glClearColor(0.8f, 0.8f, 1.0f, 1.0f);
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
				
		// Maps canvas pixels to clip space with the origin at the bottom-left, e.g. a
		// 720-pixel-wide canvas sends x=400 to 400/720*2-1 ≈ 0.11.
		Matrix4f projection = new Matrix4f().ortho2D(0, canvas.getSize().x, 0, canvas.getSize().y); 
				
		textShader.use();
		textShader.setMat4("projection", projection);
		
		text.render(font, "Plaque de cuisoon 600mm * 480mm", 400, 200, 1, 45, new Vector3f(1.0f, 0, 0));
		
		// With double buffering, nothing drawn above appears until this swap.
		canvas.swapBuffers();
	}
	
	public void launch() {
		final Display display = new Display();
		
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setSize(720, 480);
		shell.setText("true type fonts");
		
		GLData data = new GLData();  
		data.doubleBuffer = true;
		
		this.canvas = new GLCanvas(shell, SWT.NONE, data);
		this.canvas.setCurrent();
		
		// Needs the context made current just above; every later GL call, including font and
		// shader setup, depends on it.
		GL.createCapabilities();
		
		glEnable(GL_CULL_FACE);
		glEnable(GL_BLEND);
		// Blends by source alpha, so glyph coverage fades into the background.
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		
		this.font = FreeTypeLoader.getLoader().load("Roboto\\Roboto-Light.ttf", 18);
		
		createGlObjects();
		
		canvas.addListener(SWT.Paint, event -> draw());
		
		// Keeps the viewport equal to the canvas size that draw's projection also uses.
		canvas.addListener(SWT.Resize, e -> glViewport(0, 0, canvas.getSize().x, canvas.getSize().y));
		
		shell.open();
		
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		
		display.dispose();
		
		System.exit(0);
		
	}

	public static void main(final String[] args) {
		new TextRenderer().launch();
	}

}
