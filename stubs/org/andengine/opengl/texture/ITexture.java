// Stand-in for AndEngine (GLES2): ITexture. Draws nothing.
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();
}
