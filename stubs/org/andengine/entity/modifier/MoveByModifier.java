// Stand-in for AndEngine (GLES2): MoveByModifier, moves the entity by (x, y) over its duration. Draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends DurationEntityModifier {
	private final float x;
	private final float y;
	private float done;

	public MoveByModifier(float pDuration, float pX, float pY) {
		super(pDuration, null);
		x = pX;
		y = pY;
	}

	@Override
	void onStart(IEntity pEntity) {
		done = 0;
	}

	@Override
	void onChange(float pPercentage, IEntity pEntity) {
		pEntity.setPosition(pEntity.getX() + x * (pPercentage - done), pEntity.getY() + y * (pPercentage - done));
		done = pPercentage;
	}
}
