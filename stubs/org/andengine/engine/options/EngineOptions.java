// Stand-in for AndEngine (GLES2): EngineOptions; the engine uses its camera.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final Camera camera;

	/**
	 * Fullscreen, orientation and resolution policy are ignored here.
	 */
	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
		camera = pCamera;
	}

	public Camera getCamera() {
		return camera;
	}
}
