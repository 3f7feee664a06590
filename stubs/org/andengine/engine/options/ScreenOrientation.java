// Stand-in for AndEngine (GLES2): ScreenOrientation.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED, PORTRAIT_FIXED
}
