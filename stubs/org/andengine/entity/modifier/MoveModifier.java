// Stand-in for AndEngine (GLES2): MoveModifier, position from (fromX, fromY) to (toX, toY), optionally eased. Draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends DurationEntityModifier {
	private final float fromX;
	private final float toX;
	private final float fromY;
	private final float toY;

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null);
	}

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		fromX = pFromX;
		toX = pToX;
		fromY = pFromY;
		toY = pToY;
	}

	@Override
	void onChange(float pPercentage, IEntity pEntity) {
		pEntity.setPosition(fromX + (toX - fromX) * pPercentage, fromY + (toY - fromY) * pPercentage);
	}
}
