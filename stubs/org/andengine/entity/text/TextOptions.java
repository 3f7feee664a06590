// Stand-in for AndEngine (GLES2): TextOptions (the alignment only). Draws nothing.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	private final HorizontalAlign horizontalAlign;

	public TextOptions(HorizontalAlign pHorizontalAlign) {
		horizontalAlign = pHorizontalAlign;
	}
}
