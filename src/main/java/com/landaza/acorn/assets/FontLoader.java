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

    /**
     * Registers the font loaders on the manager on every call and queues the font under key.
     * sizeInPixels is used as given.
     */
    public void loadFont(String key, String fontFilePath, int sizeInPixels) {
        com.badlogic.gdx.a.a.a.a_2 resolver = new com.badlogic.gdx.a.a.a.a_2();
        assets.a(com.badlogic.gdx.graphics.g2d.freetype.a_2.class, new b.c.a_2(resolver));
        assets.a(BitmapFont.class, ".ttf", new b.c.b_2(resolver));

        b.c.b_2.a_2 parameter = new b.c.b_2.a_2();
        parameter.b = fontFilePath;
        parameter.c.a = sizeInPixels;
        parameter.c.d = com.badlogic.gdx.graphics.b_2.c;
        parameter.c.v = Texture.TextureFilter.Linear;
        parameter.c.u = Texture.TextureFilter.Linear;

        IntBuffer buf = BufferUtils.newIntBuffer(16);
        buf.clear();
        // Needs a current GL context. Only element 0 of the 16-int buffer is read.
        Gdx.gl.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, buf);
        int maxSize = buf.get(0);
        // Clamps the driver's limit to the range 1024 to 4096. For example, a reported 16384 gives
        // 4096 and 512 gives 1024.
        parameter.d.b = MathUtils.clamp(maxSize, 1024, 4096);

        assets.a(key, BitmapFont.class, parameter);
    }

}
