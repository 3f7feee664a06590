/*
 * Builds AndEngine sprites from asset images and puts each image on its own 2048x2048 bilinear
 * atlas, which is loaded at once. A single instance is kept per activity, and getInstance replaces
 * it, with empty pools, when it is called with another activity. Plain regions and button regions
 * are cached by file name in one pool, and tiled regions in another. getSpriteIllust skips the
 * cache and makes a new atlas on every call. resetAllTexture empties both pools, so later calls
 * read the assets again.
 */
package ae.dornerix.ThSLG;

import android.graphics.Typeface;

import java.util.HashMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Makes sprites from the asset images, one instance per activity. Texture regions are kept until
 * resetAllTexture(); illustrations are loaded each time and not kept.
 */
public class ResourceUtil {

	private static ResourceUtil self;
	private MultiSceneActivity gameActivity;
	private HashMap<String, ITextureRegion> textureRegionPool = new HashMap<String, ITextureRegion>();
	private HashMap<String, TiledTextureRegion> tiledTextureRegionPool = new HashMap<String, TiledTextureRegion>();

	private ResourceUtil(MultiSceneActivity gameActivity) {
		this.gameActivity = gameActivity;
	}

	public static synchronized ResourceUtil getInstance(MultiSceneActivity gameActivity) {
		// Comparing the activity means a new activity never gets regions built with an earlier
		// activity's texture manager.
		if (self == null || self.gameActivity != gameActivity) {
			self = new ResourceUtil(gameActivity);
		}
		return self;
	}

	public Sprite getSprite(String fileName) {
		return new Sprite(0, 0, getTextureRegion(fileName), gameActivity.getVertexBufferObjectManager());
	}

	public Sprite getSpriteIllust(String fileName) {
		// Each call creates and loads a new atlas, even for a file it has loaded before.
		return new Sprite(0, 0, loadTextureRegion(fileName), gameActivity.getVertexBufferObjectManager());
	}

	public ButtonSprite getButtonSprite(String normal, String pressed) {
		return new ButtonSprite(0, 0, getTextureRegion(normal), getTextureRegion(pressed), gameActivity.getVertexBufferObjectManager());
	}

	public AnimatedSprite getAnimatedSprite(String fileName, int column, int row) {
		TiledTextureRegion region = tiledTextureRegionPool.get(fileName);
		if (region == null) {
			// The pool key is the file name alone, so a later call with other column and row
			// values gets the first split back.
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(gameActivity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
			// The image is cut from (0,0) into column x row equal tiles, and it has to fit within
			// 2048 pixels each way.
			region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, gameActivity, fileName, 0, 0, column, row);
			atlas.load();
			tiledTextureRegionPool.put(fileName, region);
		}
		return new AnimatedSprite(0, 0, region, gameActivity.getVertexBufferObjectManager());
	}

	public Typeface getTypeface() {
		return Typeface.DEFAULT;
	}

	// テクスチャの保持を解除する（表示中のスプライトはそのまま）
	public void resetAllTexture() {
		// Only the map entries are dropped: this method does not unload the atlases, and sprites
		// already built keep their regions.
		textureRegionPool.clear();
		tiledTextureRegionPool.clear();
	}

	private ITextureRegion getTextureRegion(String fileName) {
		ITextureRegion region = textureRegionPool.get(fileName);
		if (region == null) {
			region = loadTextureRegion(fileName);
			textureRegionPool.put(fileName, region);
		}
		return region;
	}

	private ITextureRegion loadTextureRegion(String fileName) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(gameActivity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, gameActivity, fileName, 0, 0);
		atlas.load();
		return region;
	}
}
