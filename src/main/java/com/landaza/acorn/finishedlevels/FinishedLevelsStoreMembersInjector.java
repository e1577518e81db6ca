/*
 * Fills the public client field of a FinishedLevelsStoreImpl with a RestClient taken from the
 * provider on each injectMembers call; create builds the same injector, and a null instance is
 * refused with a NullPointerException.
 */
package com.landaza.acorn.finishedlevels;

import com.landaza.acorn.rest.RestClient;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FinishedLevelsStoreMembersInjector implements MembersInjector<FinishedLevelsStoreImpl>
{
	private final Provider<RestClient> clientProvider;

	public FinishedLevelsStoreMembersInjector(Provider<RestClient> clientProvider)
	{
		assert clientProvider != null;
		this.clientProvider = clientProvider;
	}

	public static MembersInjector<FinishedLevelsStoreImpl> create(
			Provider<RestClient> clientProvider)
	{
		return new FinishedLevelsStoreMembersInjector(clientProvider);
	}

	@Override
	public void injectMembers(FinishedLevelsStoreImpl instance)
	{
		if (instance == null)
		{
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.client = clientProvider.get();
	}
}
