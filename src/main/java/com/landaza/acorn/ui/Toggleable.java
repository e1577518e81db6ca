/*
 * PopupPanel calls enable() on these when it opens and disable() when it closes.
 */
package com.landaza.acorn.ui;

public interface Toggleable {
	void disable();
	void enable();
}
