// Stand-in for AndEngine (GLES2): ScaleModifier, scale from one value to another. Draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends DurationEntityModifier {
	private final float fromScale;
	private final float toScale;

	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration, null);
		fromScale = pFromScale;
		toScale = pToScale;
	}

	@Override
	void onChange(float pPercentage, IEntity pEntity) {
		pEntity.setScale(fromScale + (toScale - fromScale) * pPercentage);
	}
}
