// Stand-in for AndEngine (GLES2): SimpleBaseGameActivity. On create: builds the engine, shows a plain View whose touches go
// to the engine, calls the game's resource and scene hooks, sets the first scene and starts ticking.
package org.andengine.ui.activity;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

import android.os.Bundle;
import android.view.View;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		View view = new View(this);
		view.setOnTouchListener(mEngine);
		setContentView(view);
		// Runs at once on the UI thread; AndEngine calls these hooks after its GL surface is
		// created.
		onCreateResources();
		mEngine.setScene(onCreateScene());
		mEngine.start();
	}

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();
}
