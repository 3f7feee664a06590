// Stand-in for AndEngine (GLES2): Camera, the size of the scene area shown. Draws nothing.
package org.andengine.engine.camera;

public class Camera {
	private final float width;
	private final float height;

	/**
	 * The position is dropped, while AndEngine's Camera keeps it.
	 */
	public Camera(float pX, float pY, float pWidth, float pHeight) {
		width = pWidth;
		height = pHeight;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
