// Stand-in for AndEngine (GLES2): ITextureRegion. Draws nothing.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
