// Stand-in for AndEngine (GLES2): FadeInModifier, alpha 0 to 1. Draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class FadeInModifier extends DurationEntityModifier {
	public FadeInModifier(float pDuration) {
		super(pDuration, null);
	}

	@Override
	void onChange(float pPercentage, IEntity pEntity) {
		pEntity.setAlpha(pPercentage);
	}
}
