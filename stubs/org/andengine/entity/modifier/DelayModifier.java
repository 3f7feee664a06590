// Stand-in for AndEngine (GLES2): DelayModifier, only takes its time. Draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(float pDuration) {
		super(pDuration, null);
	}

	@Override
	void onChange(float pPercentage, IEntity pEntity) {
	}
}
