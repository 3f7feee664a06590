// Stand-in for AndEngine (GLES2): Scene, the root entity; hands touches to its touch areas, else to its touch listener. Draws nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener onSceneTouchListener;

	public void registerTouchArea(ITouchArea pTouchArea) {
		touchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(ITouchArea pTouchArea) {
		return touchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		onSceneTouchListener = pOnSceneTouchListener;
	}

	// A touch in scene coordinates: the touch areas in this scene's tree that contain it, first registered first.
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		for (ITouchArea area : new ArrayList<ITouchArea>(touchAreas)) {
			// An area whose entity is no longer under this scene gets no touch here, while
			// AndEngine's Scene tests only contains.
			if (touchAreas.contains(area) && isInTree(area) && area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& area.onAreaTouched(pSceneTouchEvent)) {
				return true;
			}
		}
		if (onSceneTouchListener != null) {
			return onSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	private boolean isInTree(ITouchArea pTouchArea) {
		if (!(pTouchArea instanceof IEntity)) {
			return true;
		}
		for (IEntity entity = ((IEntity) pTouchArea).getParent(); entity != null; entity = entity.getParent()) {
			if (entity == this) {
				return true;
			}
		}
		return false;
	}
}
