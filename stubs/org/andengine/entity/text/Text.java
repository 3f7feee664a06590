// Stand-in for AndEngine (GLES2): Text; its size is estimated from the font's line height (0.6 of it per character). Draws nothing.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final IFont font;
	private final CharSequence text;

	public Text(float pX, float pY, IFont pFont, CharSequence pText, TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// For "ab\ncde" at line height 20 this gives 36 wide and 40 high; AndEngine measures each
		// glyph instead.
		super(pX, pY, longestLine(pText) * 0.6f * pFont.getLineHeight(), pText.toString().split("\n", -1).length * pFont.getLineHeight());
		font = pFont;
		text = pText;
	}

	private static int longestLine(CharSequence pText) {
		int longest = 0;
		for (String line : pText.toString().split("\n", -1)) {
			longest = Math.max(longest, line.length());
		}
		return longest;
	}

	public CharSequence getText() {
		return text;
	}

	public IFont getFont() {
		return font;
	}
}
