/*
 * Defines shared libGDX Color constants; the static block runs when the class is first used and
 * registers three of them by name in libGDX's Colors table.
 */
package com.landaza.acorn.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;

public class ColorPalette {
    public static final Color peach = new Color(233f/255f, 184f/255f, 145f/255f, 1);
    public static final Color gray = new Color(0.6f, 0.6f, 0.6f, 1);

    public static final Color shade = Color.WHITE;
    public static final Color tint = Color.BLACK;

    public static final Color teal = new Color(34f/255f, 104f/255f, 103f/255f, 1);
    public static final Color white = new Color(1,1,1, 1f);

    // average of teal's components
    public static final Color grayscale = new Color((teal.r + teal.g + teal.b)/3f, (teal.r + teal.g + teal.b)/3f, (teal.r + teal.g + teal.b)/3f, 1f);

    /**
     * currentColor starts as the same object as white, so calling set on it also changes white;
     * assigning a new Color to it does not.
     */
    public static Color currentColor = white;

    static {
        Colors.put("HIGHLITE", peach);
        Colors.put("DEFAULT", white);
        Colors.put("DISABLED", gray);
    }
}
