// Stand-in for AndEngine (GLES2): Callback.
package org.andengine.util.call;

public interface Callback<T> {
	void onCallback(T pCallbackValue);
}
