package com.landaza.acorn.iap;

/**
 * Enum of all global product identifiers, not specific to a certain IAP. Used by
 * {@link ProductCatalog#find(ProductId)} to map a global identifier to a human readable id.
 */
public enum ProductId {
	/**
	 * PurchaseManager.initialize walks values() in this order when building store offers.
	 */
	PATHFINDER_TOKENS_BIG, PATHFINDER_TOKENS_SMALL, UNLOCK_ALL_LEVELS, PATHFINDER_TOKENS_DEFAULT
}
