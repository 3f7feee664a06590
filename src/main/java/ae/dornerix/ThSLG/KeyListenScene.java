/*
 * Abstract base for scenes: it keeps the activity that made it and calls prepareSoundAndMusic()
 * from its constructor. That call runs before any subclass field initializer or constructor body,
 * so the method cannot rely on subclass state. Subclasses call init() themselves and answer the
 * key events the activity routes to them.
 */
package ae.dornerix.ThSLG;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * Base of every scene. The constructor creates the scene's sounds and music before the scene's
 * own constructor calls init(); the activity hands key events to the current scene.
 */
public abstract class KeyListenScene extends Scene {

	private MultiSceneActivity baseActivity;

	public KeyListenScene(MultiSceneActivity baseActivity) {
		this.baseActivity = baseActivity;
		prepareSoundAndMusic();
	}

	public MultiSceneActivity getBaseActivity() {
		return baseActivity;
	}

	public abstract void init();

	public abstract void prepareSoundAndMusic();

	public abstract boolean dispatchKeyEvent(KeyEvent e);

	// 画面中央に横位置を合わせる
	public void placeToCenterX(Sprite sprite, float y) {
		// Example: on the 960-wide camera, a sprite 200 wide gets x = (960 - 200) / 2 = 380, and y
		// stays as given.
		sprite.setPosition((baseActivity.getEngine().getCamera().getWidth() - sprite.getWidth()) / 2.0f, y);
	}
}
