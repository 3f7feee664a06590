// Stand-in for AndEngine (GLES2): FontManager. Draws nothing.
package org.andengine.opengl.font;

public class FontManager {
}
