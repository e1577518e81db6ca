package com.landaza.acorn.constants;

import com.badlogic.gdx.graphics.Color;
import com.landaza.acorn.common.ColorPalette;

/**
 * Clear colour of the loading scene. The scene sets clearColor in show() and clears the screen
 * with it every frame, as the other scenes do with ColorPalette.currentColor.
 */
public class Colors {

    /**
     * The game's teal, the same instance as ColorPalette.teal.
     */
    public static final Color loadingClearColor = ColorPalette.teal;

    public static Color clearColor = loadingClearColor;
}
