package com.lorvalix.ttf_renderer.api;

import api.backend.ApplicationContext;

import java.util.ArrayList;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL45;

/**
 * Object used to render text onto the screen
 * 
 */
public class Text {

	// mesh handles
	private int VAO, VBO;

	public Text() {
		
		// Initialize mesh
		create();
	}

	/**
	 * Allocates the vertex buffer. render replaces its store with each string's vertices, so a
	 * string may have any length.
	 */
	public void create() {
		
		// mesh setup
		float[] buffer = new float[1500]; // room for 50 chars with 6 vertices of 5 floats each

		VAO = GL45.glGenVertexArrays();
		VBO = GL45.glGenBuffers();
		GL45.glBindVertexArray(VAO);

		GL45.glBindBuffer(GL45.GL_ARRAY_BUFFER, VBO);
		GL45.glBufferData(GL45.GL_ARRAY_BUFFER, buffer, GL45.GL_DYNAMIC_DRAW);
		GL45.glEnableVertexAttribArray(0);
		// Attribute 0 is the 2D position and attribute 1 the texture coordinate plus array layer,
		// packed as 5 floats per vertex.
		GL20.glVertexAttribPointer(0, 2, GL45.GL_FLOAT, false, 5 * Float.BYTES, 0);
		GL45.glEnableVertexAttribArray(1);
		GL20.glVertexAttribPointer(1, 3, GL45.GL_FLOAT, false, 5 * Float.BYTES, 2 * Float.BYTES);
		GL45.glBindBuffer(GL45.GL_ARRAY_BUFFER, 0);
		GL45.glBindVertexArray(0);

		

	}
	
	public void render(FreeTypeFont font, String text, float x, float y, float scale, float rotation, Vector3f color) {        	
		
		// bind shader and set uniforms
		FreeTypeFont.getShader().use();
	    	FreeTypeFont.getShader().setVec3("textColor", color);     
		
		float[] viewport = ApplicationContext.getViewport();
		        
		Matrix4f projection = new Matrix4f();
		// Pixel coordinates with the origin at bottom-left; viewport[2] and viewport[3] are taken
		// as the right and top edges.
		projection = projection.ortho2D(0, viewport[2], 0, viewport[3]);
		FreeTypeFont.getShader().setMat4("projection", projection);
		
   	 	
   	 	GL45.glBindVertexArray(VAO);
   	 	GL45.glBindTexture(GL45.GL_TEXTURE_2D_ARRAY, font.getTextureArray());
   	 	
        // iterate through all characters and save vertices for drawing string in tuples array
   	 int x_offset = 0;
        ArrayList<float[]> textVertexTuples = new ArrayList<>();
     // Every character must have a glyph in the font, since getChar returns null otherwise.
     for (int c = 0; c < text.length(); c++) {
         Glyph ch = font.getChar(text.charAt(c));

         float xpos = x_offset + ch.getBearing().x;
         // Places the glyph's bottom relative to a baseline at y 0. Example: height 30 and top
         // bearing 22 give ypos -8, so the glyph hangs 8 pixels below the baseline.
         float ypos = -(ch.getSize().y - ch.getBearing().y);

         float w = ch.getSize().x;
         float h = ch.getSize().y;
         
         // Texture v is 0 at the quad's top edge because bitmap rows were uploaded from the top of
         // the layer.
         Vector3f region = ch.getRegion();
         
         // update VBO for each character
         float[] vertices = new float[] {
                	 xpos,     ypos + h,     0.0f, 0.0f, region.z,            
                	 xpos,     ypos,         0.0f, region.y, region.z,       
                	 xpos + w, ypos,         region.x, region.y, region.z,

                	 xpos,     ypos + h,     0.0f, 0.0f, region.z,               
                	 xpos + w, ypos,         region.x, region.y, region.z,  
                	 xpos + w, ypos + h,     region.x, 0.0f, region.z           
         };

         textVertexTuples.add(vertices);
   
         // now advance cursors for next glyph (note that advance is number of 1/64 pixels)
         x_offset += (ch.getAdvance() >> 6); // bitshift by 6 to get value in pixels (2^6 = 64 (divide amount of 1/64th pixels by 64 to get amount of pixels))
     }
     
        // Build buffer
        int counter = 0;
        
        // 30 floats per character, 6 vertices of 5 floats each, matching the draw count below.
        float[] buffer = new float[text.length() * 30];
        	
        for(float[] array : textVertexTuples) {
        		
        		for(int i = 0; i < array.length; i++) {
        			
        			buffer[counter++] = array[i];
        			
        		}
        		
        }
        	
                

		Matrix4f model = new Matrix4f();
		// The net transform is T(x, y)·R·T(-x_offset/2)·S, because the first two translations sum
		// to x. The pivot shift uses the unscaled width. With scale 1 and rotation 0, x 400 and a
		// 200-pixel string span 300 to 500, so x marks the horizontal middle.
		model = model.translate(x - x_offset / 2.0f, y, 0.0f);
		model = model.translate(x_offset / 2.0f, 0, 0.0f);

		model = model.rotate((float) Math.toRadians(rotation), new Vector3f(0.0f, 0.0f, 1.0f));

		model = model.translate(-x_offset / 2.0f, 0, 0);

		model = model.scale(scale);

		FreeTypeFont.getShader().setMat4("model", model);

		GL45.glBindBuffer(GL45.GL_ARRAY_BUFFER, VBO);
		GL45.glBufferData(GL45.GL_ARRAY_BUFFER, buffer, GL45.GL_DYNAMIC_DRAW);
		GL45.glBindBuffer(GL45.GL_ARRAY_BUFFER, 0);
		
		// render text
		GL11.glEnable(GL11.GL_BLEND);
		// Blending stays enabled after this call.
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL45.glDrawArrays(GL45.GL_TRIANGLES, 0, text.length() * 6);
		GL45.glBindVertexArray(0);
		GL45.glBindTexture(GL45.GL_TEXTURE_2D_ARRAY, 0);

	}

}
