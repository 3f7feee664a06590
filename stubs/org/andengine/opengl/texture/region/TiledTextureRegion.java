// Stand-in for AndEngine (GLES2): TiledTextureRegion (width/height are one tile's). Draws nothing.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int tileCount;

	public TiledTextureRegion(float pTileWidth, float pTileHeight, int pTileCount) {
		super(pTileWidth, pTileHeight);
		tileCount = pTileCount;
	}

	@Override
	public int getTileCount() {
		return tileCount;
	}
}
