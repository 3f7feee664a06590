// Stand-in for AndEngine (GLES2): IEntity, what the modifiers and the scene use of an entity. Draws nothing.
package org.andengine.entity;

public interface IEntity {
	IEntity getParent();

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setAlpha(float pAlpha);

	void setScale(float pScale);
}
