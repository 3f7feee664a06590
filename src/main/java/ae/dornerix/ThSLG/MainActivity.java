/*
 * Configures the engine for a fixed 960x540 landscape camera and starts on an InitialScene that is
 * registered with the activity.
 */
package ae.dornerix.ThSLG;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * The activity Android starts: a 960x540 landscape camera, first scene InitialScene.
 */
public class MainActivity extends MultiSceneActivity {

	private static final int CAMERA_WIDTH = 960;
	private static final int CAMERA_HEIGHT = 540;

	@Override
	public EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the 960:540 shape when it scales the camera to the screen,
		// and true asks for full screen.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() {
	}

	@Override
	protected Scene onCreateScene() {
		InitialScene scene = new InitialScene(this);
		// Appending the scene before returning it lets dispatchKeyEvent reach this scene from the
		// very first key press.
		appendScene(scene);
		return scene;
	}
}
