// Stand-in for AndEngine (GLES2): TouchEvent, a touch in scene coordinates; actions are MotionEvent.ACTION_* values.
package org.andengine.input.touch;

public class TouchEvent {
	private final int action;
	private final float x;
	private final float y;

	public TouchEvent(int pAction, float pX, float pY) {
		action = pAction;
		x = pX;
		y = pY;
	}

	public int getAction() {
		return action;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
