/*
 * Sets the two public GoogleAuthService fields of a WarningButton from two providers. Each call to
 * injectMembers asks each provider once.
 */
package com.landaza.acorn.ui;

import com.landaza.acorn.auth.GoogleAuthService;

public final class WarningButtonMembersInjector implements dagger.MembersInjector<WarningButton> {
	private final javax.inject.Provider<GoogleAuthService> firstConditionProvider;
	private final javax.inject.Provider<GoogleAuthService> secondConditionProvider;


	public WarningButtonMembersInjector(javax.inject.Provider<GoogleAuthService> firstConditionProvider,
										javax.inject.Provider<GoogleAuthService> secondConditionProvider ) {
		// These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
		// stored and fails later in injectMembers.
		assert firstConditionProvider != null;
		this.firstConditionProvider = firstConditionProvider;
		assert secondConditionProvider != null;
		this.secondConditionProvider = secondConditionProvider;

	}

	/**
	 * A static factory that just calls the constructor.
	 */
	public static dagger.MembersInjector<WarningButton> create(
			javax.inject.Provider<GoogleAuthService> firstConditionProvider,
			javax.inject.Provider<GoogleAuthService> secondConditionProvider ) {
		return new WarningButtonMembersInjector(firstConditionProvider, secondConditionProvider);
	}

	@Override
	public void injectMembers(WarningButton instance) {
		// A null instance throws before either provider is asked.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.firstCondition = firstConditionProvider.get();
		instance.secondCondition = secondConditionProvider.get();

	}
}
