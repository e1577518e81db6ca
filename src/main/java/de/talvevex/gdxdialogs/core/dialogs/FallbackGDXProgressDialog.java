/*
 * Satisfies GDXProgressDialog without displaying anything. Every setter and build return the same
 * instance unchanged, so chained calls keep working. show and dismiss only write a line through
 * the libGDX application logger.
 */
package de.talvevex.gdxdialogs.core.dialogs;

import com.badlogic.gdx.Gdx;

/**
 * Dummy/Fallback for {@link GDXProgressDialog}.
 */
public class FallbackGDXProgressDialog implements GDXProgressDialog {

	@Override
	public GDXProgressDialog setMessage(CharSequence message) {
		return this;
	}

	@Override
	public GDXProgressDialog setTitle(CharSequence title) {
		return this;
	}

	@Override
	public GDXProgressDialog show() {
		// The message only records that the show request was ignored; no dialog appears.
		Gdx.app.log("gdx-dialogs (1.2.5)", "" + FallbackGDXProgressDialog.class.getSimpleName() + " now shown ignored. (Fallback with empty methods)");

		return this;
	}

	@Override
	public GDXProgressDialog dismiss() {
		Gdx.app.log("gdx-dialogs (1.2.5)", "" + FallbackGDXProgressDialog.class.getSimpleName() + " dismiss ignored. (Fallback with empty methods)");

		return this;
	}

	@Override
	public GDXProgressDialog build() {
		return this;
	}

}
