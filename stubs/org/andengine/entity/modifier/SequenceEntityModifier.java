// Stand-in for AndEngine (GLES2): SequenceEntityModifier, runs its modifiers one after another. Draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] modifiers;
	private int current;

	/**
	 * Accepts no modifiers (then finished at once), where AndEngine throws
	 * IllegalArgumentException.
	 */
	public SequenceEntityModifier(IEntityModifier... pEntityModifiers) {
		modifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		while (current < modifiers.length) {
			used += modifiers[current].onUpdate(pSecondsElapsed - used, pEntity);
			if (!modifiers[current].isFinished()) {
				break;
			}
			current++;
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return current >= modifiers.length;
	}

	@Override
	public void reset() {
		current = 0;
		for (IEntityModifier modifier : modifiers) {
			modifier.reset();
		}
	}
}
