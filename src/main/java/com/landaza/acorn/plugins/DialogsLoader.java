/*
 * Installs the gdx-dialogs system at most once per process; a static flag makes repeat calls only
 * log a skip message. The flag is set after the install call, so an install that throws leaves it
 * false.
 */
package com.landaza.acorn.plugins;

import com.badlogic.gdx.Gdx;

import de.talvevex.gdxdialogs.core.GDXDialogsSystem;

/**
 * Holds no instances; install() is the only entry point.
 */
public class DialogsLoader {
    private static boolean loaded = false;

    public static void install() {
        if (loaded) {
            Gdx.app.log(DialogsLoader.class.getSimpleName(), "SKIP: Loading gdx-dialogs. Already loaded");
        } else {
            Gdx.app.log(DialogsLoader.class.getSimpleName(), "Loading gdx-dialogs");
            GDXDialogsSystem.install();
            loaded = true;
        }
    }
}
