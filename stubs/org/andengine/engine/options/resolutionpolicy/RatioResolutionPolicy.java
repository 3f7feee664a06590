// Stand-in for AndEngine (GLES2): RatioResolutionPolicy (nothing is drawn, so it holds nothing).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
