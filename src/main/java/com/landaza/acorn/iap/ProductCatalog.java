package com.landaza.acorn.iap;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Contains a mapping from globally unique {@link ProductId} to store specific, human readable and maybe not globally
 * unique identifier.
 */
public class ProductCatalog {

	/**
	 * Keyed by enum constant; registering the same ProductId twice keeps only the later Product.
	 */
	private ObjectMap<ProductId, Product> products = new ObjectMap<ProductId, Product>();

	public ProductCatalog () {
	}

	/**
	 * Associates a given {@link ProductId} with a human readable and maybe not globally unique identifier.
	 */
	public void register (ProductId productId, Product product) {
		products.put(productId, product);
	}

	/**
	 * @return Human readable and maybe not globally unique identifier for the given {@link ProductId} or null if none
	 *         was found.
	 */
	public Product find (ProductId productId) {
		// Null for any ProductId that was never registered, so callers that walk every ProductId
		// must skip missing entries.
		return products.get(productId);
	}

}
