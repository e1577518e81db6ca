package com.landaza.acorn.iap;

import com.badlogic.gdx.pay.OfferType;

/**
 * Bundles the human readable id with the type to facilitate IAP initialization.
 */
public class Product {

	private String identifier;
	private OfferType type;

	public Product (String identifier, boolean consumable) {
		this.identifier = identifier;
		// true yields CONSUMABLE and false yields ENTITLEMENT; no other OfferType can be produced
		// here.
		this.type = consumable ? OfferType.CONSUMABLE : OfferType.ENTITLEMENT;
	}

	public OfferType getType () {
		return type;
	}

	public String getIdentifier () {
		return identifier;
	}

}
