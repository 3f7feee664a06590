// Stand-in for AndEngine (GLES2): IEaseFunction, maps elapsed time to the share of a modifier's change.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
