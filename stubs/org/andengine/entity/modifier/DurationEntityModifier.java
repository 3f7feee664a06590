// Stand-in for AndEngine (GLES2): base of the modifiers that run for a duration. Draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

abstract class DurationEntityModifier implements IEntityModifier {
	private final float duration;
	private final IEaseFunction easeFunction;
	private float secondsElapsed;
	private boolean started;
	private boolean finished;

	DurationEntityModifier(float pDuration, IEaseFunction pEaseFunction) {
		duration = pDuration;
		easeFunction = pEaseFunction;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			onStart(pEntity);
		}
		float used = pSecondsElapsed;
		if (secondsElapsed + pSecondsElapsed >= duration) {
			used = Math.max(0, duration - secondsElapsed);
			secondsElapsed = duration;
		} else {
			secondsElapsed += used;
		}
		float percentage = duration <= 0 ? 1 : secondsElapsed / duration;
		if (easeFunction != null) {
			percentage = easeFunction.getPercentage(secondsElapsed, duration);
		}
		onChange(percentage, pEntity);
		finished = secondsElapsed >= duration;
		return used;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void reset() {
		secondsElapsed = 0;
		started = false;
		finished = false;
	}

	void onStart(IEntity pEntity) {
	}

	abstract void onChange(float pPercentage, IEntity pEntity);
}
