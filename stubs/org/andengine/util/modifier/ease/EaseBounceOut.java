// Stand-in for AndEngine (GLES2): EaseBounceOut, the usual bounce-out easing curve.
package org.andengine.util.modifier.ease;

public class EaseBounceOut implements IEaseFunction {
	private static EaseBounceOut instance;

	private EaseBounceOut() {
	}

	public static EaseBounceOut getInstance() {
		if (instance == null) {
			instance = new EaseBounceOut();
		}
		return instance;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		// A duration of 0 or less gives 1 here; AndEngine divides by it unchecked.
		float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		if (t < 1 / 2.75f) {
			return 7.5625f * t * t;
		} else if (t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			return 7.5625f * t * t + 0.75f;
		} else if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return 7.5625f * t * t + 0.9375f;
		}
		t -= 2.625f / 2.75f;
		return 7.5625f * t * t + 0.984375f;
	}
}
