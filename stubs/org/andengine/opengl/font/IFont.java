// Stand-in for AndEngine (GLES2): IFont. Draws nothing.
package org.andengine.opengl.font;

public interface IFont {
	float getLineHeight();
}
