package com.landaza.acorn.iap;

/**
 * Catalog containing the product ids used on iOS.
 * 
 */
public class IosProductCatalog extends ProductCatalog {

	public IosProductCatalog () {
		// Only two products are registered, so find returns null for the small and big token
		// packs.
		register(ProductId.PATHFINDER_TOKENS_DEFAULT, new Product("ios_pathfinder_starter_pack", true));
		register(ProductId.UNLOCK_ALL_LEVELS, new Product("all_levels_unlocked_ios_001", false));
	}
}
