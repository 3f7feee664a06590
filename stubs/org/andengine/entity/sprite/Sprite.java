// Stand-in for AndEngine (GLES2): Sprite, an entity the size of its texture region. Draws nothing.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	private boolean flippedHorizontal;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}

	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
		// Only stored, never read; AndEngine draws the texture mirrored.
		flippedHorizontal = pFlippedHorizontal;
	}
}
