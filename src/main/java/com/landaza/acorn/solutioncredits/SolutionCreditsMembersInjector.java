/*
 * Fills the public client field of a SolutionCreditsImpl with a RestClient taken from the provider
 * on each injectMembers call; create builds the same injector, and a null instance is refused with
 * a NullPointerException.
 */
package com.landaza.acorn.solutioncredits;

import com.landaza.acorn.rest.RestClient;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SolutionCreditsMembersInjector implements MembersInjector<SolutionCreditsImpl>
{
	private final Provider<RestClient> clientProvider;

	public SolutionCreditsMembersInjector(Provider<RestClient> clientProvider)
	{
		assert clientProvider != null;
		this.clientProvider = clientProvider;
	}

	public static MembersInjector<SolutionCreditsImpl> create(Provider<RestClient> clientProvider)
	{
		return new SolutionCreditsMembersInjector(clientProvider);
	}

	@Override
	public void injectMembers(SolutionCreditsImpl instance)
	{
		if (instance == null)
		{
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.client = clientProvider.get();
	}
}
