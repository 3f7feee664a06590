// Stand-in for AndEngine (GLES2): ButtonSprite, pressed by a touch DOWN on it, clicked by the UP that follows. Draws nothing.
package org.andengine.entity.sprite;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.view.MotionEvent;

public class ButtonSprite extends Sprite implements ITouchArea {
	private OnClickListener onClickListener;
	private boolean pressed;

	public ButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, ITextureRegion pPressedTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// The pressed region is dropped, so its size plays no part; AndEngine's ButtonSprite shows
		// that region while the button is held.
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
	}

	public void setOnClickListener(OnClickListener pOnClickListener) {
		onClickListener = pOnClickListener;
	}

	@Override
	public boolean contains(float pX, float pY) {
		return !isDisposed() && getX() <= pX && pX <= getX() + getWidth() && getY() <= pY && pY <= getY() + getHeight();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent) {
		if (pTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
		} else if (pTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			if (pressed) {
				pressed = false;
				if (onClickListener != null) {
					onClickListener.onClick(this, pTouchEvent.getX() - getX(), pTouchEvent.getY() - getY());
				}
			}
		} else if (pTouchEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			pressed = false;
		}
		return true;
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
