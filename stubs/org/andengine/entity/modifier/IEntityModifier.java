// Stand-in for AndEngine (GLES2): IEntityModifier, changes an entity over time on the engine's ticks. Draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	// Advances by at most pSecondsElapsed and returns the seconds it used.
	float onUpdate(float pSecondsElapsed, IEntity pEntity);

	boolean isFinished();

	void reset();
}
