// Stand-in for AndEngine (GLES2): ParallelEntityModifier, runs its modifiers together until all are finished. Draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] modifiers;

	/**
	 * Accepts no modifiers (then finished at once), where AndEngine throws
	 * IllegalArgumentException.
	 */
	public ParallelEntityModifier(IEntityModifier... pEntityModifiers) {
		modifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		for (IEntityModifier modifier : modifiers) {
			if (!modifier.isFinished()) {
				used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pEntity));
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		for (IEntityModifier modifier : modifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		for (IEntityModifier modifier : modifiers) {
			modifier.reset();
		}
	}
}
