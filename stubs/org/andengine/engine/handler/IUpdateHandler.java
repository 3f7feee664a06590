// Stand-in for AndEngine (GLES2): IUpdateHandler, called on each engine tick with the seconds since the last one.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
