// Stand-in for AndEngine (GLES2): LoopEntityModifier, restarts its modifier each time it finishes, for ever. Draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier modifier;

	public LoopEntityModifier(IEntityModifier pEntityModifier) {
		modifier = pEntityModifier;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		while (used < pSecondsElapsed) {
			float step = modifier.onUpdate(pSecondsElapsed - used, pEntity);
			used += step;
			if (!modifier.isFinished()) {
				break;
			}
			modifier.reset();
			if (step <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		modifier.reset();
	}
}
