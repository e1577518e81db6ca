/*
 * Queues one FreeType-generated BitmapFont on an AssetManager per loadFont call. Each call
 * registers the FreeType loaders, fills a font parameter, caps the generator's texture size, and
 * queues the font under the given key. The font is built only when the manager's update reaches
 * it.
 */
package com.landaza.acorn.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.IntBuffer;

public class FontLoader {

    private final AssetManager assets;

    public FontLoader(AssetManager assets) {
        super();
        this.assets = assets;
    }

    public void loadFont(String key, String fontFilePath, int sizeInPixels) {
        com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver resolver = new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver();
        // Registered again on every call, replacing the previous loaders. Because of the ".ttf"
        // suffix, only keys ending in .ttf go through FreetypeFontLoader, which reads the real
        // font file from fontFileName.
        assets.setLoader(com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.class, new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader(resolver));
        assets.setLoader(BitmapFont.class, ".ttf", new com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader(resolver));

        com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter parameter = new com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter();
        parameter.fontFileName = fontFilePath;
        parameter.fontParameters.size = sizeInPixels;
        parameter.fontParameters.color = com.badlogic.gdx.graphics.Color.WHITE;
        parameter.fontParameters.magFilter = Texture.TextureFilter.Linear;
        parameter.fontParameters.minFilter = Texture.TextureFilter.Linear;

        IntBuffer buf = BufferUtils.newIntBuffer(16);
        buf.clear();
        Gdx.gl.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, buf);
        int maxSize = buf.get(0);
        // A static setting shared by all generators; for example, a device reporting 16384 is
        // capped at 4096.
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.setMaxTextureSize(MathUtils.clamp(maxSize, 1024, 4096));

        assets.load(key, BitmapFont.class, parameter);
    }

}
