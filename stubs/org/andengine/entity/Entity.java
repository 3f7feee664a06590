// Stand-in for AndEngine (GLES2): Entity, the base of every entity here (state, children, modifiers, update handlers). Draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private Entity parent;
	private final ArrayList<Entity> children = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private float x;
	private float y;
	private float width;
	private float height;
	private float alpha = 1;
	private float red = 1;
	private float green = 1;
	private float blue = 1;
	private float rotation;
	private float scale = 1;
	private int zIndex;
	private int tag;
	private boolean disposed;

	public Entity() {
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		x = pX;
		y = pY;
		width = pWidth;
		height = pHeight;
	}

	@Override
	public IEntity getParent() {
		return parent;
	}

	public int getChildCount() {
		return children.size();
	}

	public IEntity getChildByIndex(int pIndex) {
		return children.get(pIndex);
	}

	public void attachChild(IEntity pEntity) {
		Entity child = (Entity) pEntity;
		if (child.parent != null) {
			throw new IllegalStateException("The entity already has a parent");
		}
		child.parent = this;
		children.add(child);
	}

	public boolean detachSelf() {
		if (parent == null) {
			return false;
		}
		parent.children.remove(this);
		parent = null;
		return true;
	}

	public void sortChildren() {
		Collections.sort(children, new Comparator<Entity>() {
			@Override
			public int compare(Entity a, Entity b) {
				return Integer.compare(a.zIndex, b.zIndex);
			}
		});
	}

	/**
	 * Disposing twice only sets the flag again here, where AndEngine throws
	 * AlreadyDisposedException.
	 */
	public void dispose() {
		disposed = true;
	}

	protected boolean isDisposed() {
		return disposed;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	public void setX(float pX) {
		x = pX;
	}

	public void setY(float pY) {
		y = pY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	@Override
	public void setAlpha(float pAlpha) {
		alpha = pAlpha;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		red = pRed;
		green = pGreen;
		blue = pBlue;
	}

	public void setRotation(float pRotation) {
		rotation = pRotation;
	}

	@Override
	public void setScale(float pScale) {
		scale = pScale;
	}

	public void setZIndex(int pZIndex) {
		zIndex = pZIndex;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int pTag) {
		tag = pTag;
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		entityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		entityModifiers.clear();
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		updateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return updateHandlers.remove(pUpdateHandler);
	}

	// One engine tick: this entity's modifiers, then its update handlers, then its children.
	public void onUpdate(float pSecondsElapsed) {
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(entityModifiers)) {
			if (entityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					entityModifiers.remove(modifier);
				}
			}
		}
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			if (updateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (Entity child : new ArrayList<Entity>(children)) {
			if (child.parent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}
}
