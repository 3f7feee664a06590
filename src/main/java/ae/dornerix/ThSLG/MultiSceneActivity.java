/*
 * Keeps a list of the scenes and routes key events to the last one in it; it also hands out the
 * shared ResourceUtil and opens URLs in an external browser.
 */
package ae.dornerix.ThSLG;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Activity that holds the scenes. Each scene set on the engine is appended here; key events go to
 * the scene appended last, and the Back key is the scenes' alone.
 */
public abstract class MultiSceneActivity extends SimpleBaseGameActivity {

	private ArrayList<KeyListenScene> sceneArray = new ArrayList<KeyListenScene>();

	public ResourceUtil getResourceUtil() {
		// The same instance comes back for as long as the activity stays the same.
		return ResourceUtil.getInstance(this);
	}

	public void appendScene(KeyListenScene scene) {
		sceneArray.add(scene);
	}

	// 外部ブラウザを開く
	public void browserStart(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// With no scene, every key goes to the default handling. Otherwise Back is always
		// consumed, even when the scene returns false, so the default Back never runs; other keys
		// the scene declines fall through.
		if (!sceneArray.isEmpty() && (sceneArray.get(sceneArray.size() - 1).dispatchKeyEvent(e) || e.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			return true;
		}
		return super.dispatchKeyEvent(e);
	}
}
