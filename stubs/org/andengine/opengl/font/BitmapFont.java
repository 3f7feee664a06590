// Stand-in for AndEngine (GLES2): BitmapFont; reads its .fnt asset (line height, page images). Draws nothing.
package org.andengine.opengl.font;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.TextureManager;

import android.content.res.AssetManager;

public class BitmapFont implements IFont {
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	private final AssetManager assetManager;
	private final String path;
	private final List<String> pages = new ArrayList<String>();
	private float lineHeight = -1;

	public BitmapFont(TextureManager pTextureManager, AssetManager pAssetManager, String pAssetPath) {
		assetManager = pAssetManager;
		path = pAssetPath;
		String dir = pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath),
				StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("common ")) {
					lineHeight = Float.parseFloat(attribute(line, "lineHeight"));
				} else if (line.startsWith("page ")) {
					pages.add(dir + attribute(line, "file").replace("\"", ""));
				}
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing font asset: " + pAssetPath, e);
		}
		if (lineHeight < 0 || pages.isEmpty()) {
			throw new IllegalArgumentException("No common lineHeight or page in " + pAssetPath);
		}
	}

	private String attribute(String pLine, String pName) {
		Matcher m = ATTRIBUTE.matcher(pLine);
		while (m.find()) {
			if (m.group(1).equals(pName)) {
				return m.group(2);
			}
		}
		throw new IllegalArgumentException("No " + pName + " in " + path + ": " + pLine);
	}

	@Override
	public float getLineHeight() {
		return lineHeight;
	}

	public void load() {
		for (String page : pages) {
			try {
				// Only opens and closes each page to prove it exists; AndEngine's load uploads the
				// page textures.
				assetManager.open(page).close();
			} catch (IOException e) {
				throw new IllegalArgumentException("Missing font page " + page + " of " + path, e);
			}
		}
	}

	public void unload() {
	}

	public void unloadTextures() {
	}
}
