// Stand-in for AndEngine (GLES2): ITouchArea, an area the scene hands touches to. Draws nothing.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	boolean contains(float pX, float pY);

	boolean onAreaTouched(TouchEvent pTouchEvent);
}
