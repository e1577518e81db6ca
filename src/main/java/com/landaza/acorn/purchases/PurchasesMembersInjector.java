/*
 * Fills the public client field of a PurchasesImpl with a RestClient taken from the provider on
 * each injectMembers call; create builds the same injector, and a null instance is refused with a
 * NullPointerException.
 */
package com.landaza.acorn.purchases;

import com.landaza.acorn.rest.RestClient;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PurchasesMembersInjector implements MembersInjector<PurchasesImpl>
{
	private final Provider<RestClient> clientProvider;

	public PurchasesMembersInjector(Provider<RestClient> clientProvider)
	{
		assert clientProvider != null;
		this.clientProvider = clientProvider;
	}

	public static MembersInjector<PurchasesImpl> create(Provider<RestClient> clientProvider)
	{
		return new PurchasesMembersInjector(clientProvider);
	}

	@Override
	public void injectMembers(PurchasesImpl instance)
	{
		if (instance == null)
		{
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.client = clientProvider.get();
	}
}
