/*
 * Registers all four ProductId constants under short fixed identifiers, using the same flags as
 * the default catalog: token packs consumable, the level unlock an entitlement.
 */
package com.landaza.acorn.iap;

public class PlaceholderProductCatalog extends ProductCatalog {

	public PlaceholderProductCatalog () {
		super();

		register(ProductId.PATHFINDER_TOKENS_DEFAULT, new Product("aaaa", true));
		register(ProductId.PATHFINDER_TOKENS_SMALL, new Product("bbbb", true));
		register(ProductId.PATHFINDER_TOKENS_BIG, new Product("cccc", true));
		register(ProductId.UNLOCK_ALL_LEVELS, new Product("dddd", false));
	}

}
