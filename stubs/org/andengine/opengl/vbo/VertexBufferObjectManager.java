// Stand-in for AndEngine (GLES2): VertexBufferObjectManager. Draws nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
