/*
 * Loads the internal language/translation bundle for the default locale once, then looks up texts
 * by key, optionally filling in arguments.
 */
package com.landaza.acorn.i18n;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

/**
 * Provides the translated texts for the default locale.
 */
public class LocalizedStrings {

	private I18NBundle bundle;

	public LocalizedStrings () {
		FileHandle baseFile = Gdx.files.internal("language/translation");
		Locale locale = Locale.getDefault();
		// Must come before createBundle, which reads this flag to choose the simple formatter for
		// {0}-style placeholders.
		I18NBundle.setSimpleFormatter(true);
		bundle = I18NBundle.createBundle(baseFile, locale);
	}

	public String get (String key) {
		return bundle.get(key);
	}

	public String getText (String key) {
		return bundle.get(key);
	}

	public String formatText (String key, Object... args) {
		return bundle.format(key, args);
	}

}
