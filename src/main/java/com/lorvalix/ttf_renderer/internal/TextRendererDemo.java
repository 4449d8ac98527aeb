/*
 * Opens an SWT window with an OpenGL canvas, loads a font from resources, and on each paint clears
 * the canvas and draws one rotated, centred string. launch makes the canvas context current and
 * creates GL capabilities before loading the font, because loading creates a GL texture. It then
 * runs the SWT event loop until the window closes and exits the process.
 */
package com.lorvalix.ttf_renderer.internal;

import api.graphics.Shader;

import com.lorvalix.ttf_renderer.api.FreeTypeFont;
import com.lorvalix.ttf_renderer.api.FreeTypeLoader;
import com.lorvalix.ttf_renderer.api.TextRenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.opengl.GLCanvas;
import org.eclipse.swt.opengl.GLData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL45;

/**
 * Basic GL text rendering demo.
 *
 */
public class TextRendererDemo {

	private GLCanvas canvas;
	private Shader textShader;
	private TextRenderer text;
	private FreeTypeFont font;

	public void createGlObjects() {

		// This is a separate shader from the one FreeTypeFont.getShader shares, and draw only
		// gives it a projection.
		textShader = new Shader("vertex.glsl", "frag.glsl");

		// A null font makes the renderer scan the system fonts. When it finds none, the font loaded
		// in launch is used.
		text = new TextRenderer(null);
		// The font from launch is used only when the system scan found nothing.
		if (text.getFont() == null)
			text.setFont(font);

	}

	static int x = 0;

	public void draw() {

		GL45.glClearColor(0.8f, 0.8f, 1f, 1f);
		GL45.glClear(GL45.GL_COLOR_BUFFER_BIT | GL45.GL_DEPTH_BUFFER_BIT);

		// The render call below builds its own projection from the viewport, so this one only
		// reaches textShader.
		final Matrix4f projection = new Matrix4f().ortho2D(0, canvas.getSize().x, 0, canvas.getSize().y);

		
		textShader.use();
		textShader.setMat4("projection", projection);

		// Anchored at (400, 200), this text is centred horizontally, lowered by a quarter line and
		// rotated 45 degrees about the anchor.
		text.render("Plaque de cuisoon 600mm * 480mm", 400, 200, 1.0f, 45f, 0, 0, new Vector3f(1f, 0f, 0f));
		canvas.swapBuffers();
	}

	public void launch() {
		final Display display = new Display();
		final Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setSize(720, 480);
		shell.setText("true type fonts");

		final GLData data = new GLData();
		data.doubleBuffer = true;

		canvas = new GLCanvas(shell, SWT.NONE, data);
		canvas.setCurrent();
		GL.createCapabilities();
		
		GL45.glEnable(GL45.GL_CULL_FACE);
		GL45.glEnable(GL45.GL_BLEND);
		GL45.glBlendFunc(GL45.GL_SRC_ALPHA, GL45.GL_ONE_MINUS_SRC_ALPHA);

		FreeTypeLoader fontLoader = new FreeTypeLoader();
		// The path has no ':', so it is resolved through the resource loader.
		font = fontLoader.load("Roboto\\Roboto-Light.ttf", 18); 

		createGlObjects();

		canvas.addListener(SWT.Paint, event -> draw());

		// Keeps the viewport matched to the canvas, and the render overload without a projection
		// reads that viewport.
		canvas.addListener(SWT.Resize,
				event -> GL45.glViewport(0, 0, canvas.getSize().x, canvas.getSize().y));

		shell.open();
		while (!shell.isDisposed())
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		display.dispose();
		System.exit(0);
	}

	public static void main(final String[] args) {
		new TextRendererDemo().launch();
	}

}
