// Stand-in for AndEngine (GLES2): TextureManager. Draws nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
