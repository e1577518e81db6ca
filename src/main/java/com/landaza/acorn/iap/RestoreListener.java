package com.landaza.acorn.iap;

import com.landaza.acorn.shared.rest.container.PurchasedItems;

/**
 * Callback for restoring purchases.
 *
 */
public interface RestoreListener {

	/**
	 * Called when the restore operation was successful.
	 *
	 * @param items
	 *            List of items that were successfully restored.
	 */
	void onRestored (PurchasedItems items);

	/**
	 * Called when the restore operation failed.
	 *
	 * @param e
	 *            Indicates what went wrong.
	 */
	void onRestoreFailed (Throwable e);

}
