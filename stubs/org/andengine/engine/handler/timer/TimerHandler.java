// Stand-in for AndEngine (GLES2): TimerHandler, calls back once its seconds have passed (each time again with auto-reset).
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float timerSeconds;
	private final boolean autoReset;
	private final ITimerCallback timerCallback;
	private float secondsElapsed;
	private boolean callbackTriggered;

	public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
		timerSeconds = pTimerSeconds;
		autoReset = pAutoReset;
		timerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (callbackTriggered) {
			return;
		}
		secondsElapsed += pSecondsElapsed;
		while (!callbackTriggered && secondsElapsed >= timerSeconds) {
			secondsElapsed -= timerSeconds;
			callbackTriggered = !autoReset;
			timerCallback.onTimePassed(this);
			// At zero or fewer seconds the callback runs at most once per tick, a stop that
			// AndEngine's TimerHandler lacks.
			if (timerSeconds <= 0) {
				break;
			}
		}
	}

	@Override
	public void reset() {
		secondsElapsed = 0;
		callbackTriggered = false;
	}
}
