// Stand-in for AndEngine (GLES2): FadeOutModifier, alpha 1 to 0. Draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class FadeOutModifier extends DurationEntityModifier {
	public FadeOutModifier(float pDuration) {
		super(pDuration, null);
	}

	@Override
	void onChange(float pPercentage, IEntity pEntity) {
		pEntity.setAlpha(1 - pPercentage);
	}
}
