package com.landaza.acorn.iap;

import com.badlogic.gdx.pay.Transaction;

/**
 * Called when a purchase is complete.
 * 
 */
public interface PurchaseListener {

	/**
	 * Called when purchase was completed successfully.
	 */
	void onPurchased (Transaction receipt);

	/**
	 * Invoked when the purchase failed.
	 * 
	 * @param e
	 *            Exception describing the error.
	 */
	void onFailed (Throwable e);

	/**
	 * Called when the purchase is cancelled.
	 * 
	 */
	void onCancelled ();

	/**
	 * Called when the purchase should be rolled back. This is the case if the backend refused to acknowledge the purchase.
	 *
	 */
	void onRefunded (Transaction receipt);

}
