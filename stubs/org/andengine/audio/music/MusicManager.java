// Stand-in for AndEngine (GLES2): MusicManager.
package org.andengine.audio.music;

public class MusicManager {
}
