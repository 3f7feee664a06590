// Stand-in for AndEngine (GLES2): HorizontalAlign (the one value the game uses).
package org.andengine.util;

public enum HorizontalAlign {
	LEFT
}
