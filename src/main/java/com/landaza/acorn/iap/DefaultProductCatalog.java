/*
 * Registers all four ProductId constants with their store identifiers; the three token packs pass
 * true and so become CONSUMABLE, while UNLOCK_ALL_LEVELS becomes an ENTITLEMENT.
 */
package com.landaza.acorn.iap;

/**
 * {@link ProductCatalog} using default identifiers.
 */
public class DefaultProductCatalog extends ProductCatalog {

	public DefaultProductCatalog () {
		super();

		register(ProductId.PATHFINDER_TOKENS_DEFAULT, new Product("pathfinder_tokens_default", true));
		register(ProductId.PATHFINDER_TOKENS_SMALL, new Product("pathfinder_tokens_small", true));
		register(ProductId.PATHFINDER_TOKENS_BIG, new Product("pathfinder_tokens_big", true));
		register(ProductId.UNLOCK_ALL_LEVELS, new Product("all_levels_woods_01", false));
	}

}
