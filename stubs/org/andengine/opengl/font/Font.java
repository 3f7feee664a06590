// Stand-in for AndEngine (GLES2): Font; its line height is its size. Draws nothing.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

import android.graphics.Typeface;

public class Font implements IFont {
	private final ITexture texture;
	private final float size;

	public Font(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		texture = pTexture;
		size = pSize;
	}

	@Override
	public float getLineHeight() {
		return size;
	}

	public void load() {
		texture.load();
	}

	public void unload() {
		texture.unload();
	}
}
