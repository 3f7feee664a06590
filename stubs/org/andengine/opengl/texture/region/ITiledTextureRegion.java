// Stand-in for AndEngine (GLES2): ITiledTextureRegion (width/height are one tile's). Draws nothing.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
