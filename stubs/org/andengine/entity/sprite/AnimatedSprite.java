// Stand-in for AndEngine (GLES2): AnimatedSprite, steps its tile index by the frame durations on each engine tick. Draws nothing.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private long[] frameDurations;
	private int firstTileIndex;
	private int frame;
	private boolean loop;
	private boolean animationRunning;
	private float frameMillis;
	private int currentTileIndex;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("frame durations do not match the tiles " + pFirstTileIndex + "-" + pLastTileIndex);
		}
		frameDurations = pFrameDurations;
		firstTileIndex = pFirstTileIndex;
		loop = pLoop;
		frame = 0;
		frameMillis = 0;
		currentTileIndex = pFirstTileIndex;
		animationRunning = true;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (animationRunning) {
			frameMillis += pSecondsElapsed * 1000;
			while (animationRunning && frameMillis >= Math.max(1, frameDurations[frame])) {
				frameMillis -= Math.max(1, frameDurations[frame]);
				if (frame + 1 < frameDurations.length) {
					frame++;
				} else if (loop) {
					frame = 0;
				} else {
					animationRunning = false;
				}
			}
			currentTileIndex = firstTileIndex + frame;
		}
		super.onUpdate(pSecondsElapsed);
	}
}
