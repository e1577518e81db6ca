package com.landaza.acorn.common;

/**
 * Paths of the assets whose file name depends on the device. AssetLoader picks the texture size
 * (1024, 2048 or 4096, smaller when a file is missing) and writes the resolved path here when it
 * queues the file; until then a field is null. Everyone else reads these fields to get the loaded
 * asset from the AssetManager.
 */
public class Assets {

    // Loading screen, set by AssetLoader.queueLoadingScreenAssets.

    /** textures/loadingscreen_{size}.txt */
    public static String loadingScreenAtlas;
    /** images/loading_background_{size}.jpg */
    public static String loadingScreenBackground;

    // Game atlases, set by AssetLoader.queueGameAssets.

    /** textures/background_{size}.txt */
    public static String backgroundAtlas;
    /** textures/foreground_{size}.txt */
    public static String foregroundAtlas;
    /** textures/gui_{size}.txt */
    public static String guiAtlas;
    /** textures/decoration_{size}.txt */
    public static String decorationAtlas;
    /** textures/tiles_{size}.txt */
    public static String tilesAtlas;
    /** textures/obstacles_{size}.txt */
    public static String obstaclesAtlas;
    /** textures/characters_{size}.txt */
    public static String charactersAtlas;
    /** textures/acorn_{size}.txt */
    public static String acornAtlas;
    /** textures/editor_{size}.txt */
    public static String editorAtlas;

    // Single images, set by AssetLoader.queueGameAssets.

    /** images/settings_overlay_background{size}.png */
    public static String settingsOverlayBackground;
    /** images/sky_background_{size}.jpg */
    public static String skyBackground;
    /** images/world_select_background_{size}.jpg */
    public static String worldSelectBackground;
}
