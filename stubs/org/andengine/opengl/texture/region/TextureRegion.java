// Stand-in for AndEngine (GLES2): TextureRegion. Draws nothing.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private final float width;
	private final float height;

	public TextureRegion(float pWidth, float pHeight) {
		width = pWidth;
		height = pHeight;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}
}
