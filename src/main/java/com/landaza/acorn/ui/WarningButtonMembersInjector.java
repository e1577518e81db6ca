package com.landaza.acorn.ui;

import com.landaza.acorn.auth.GoogleAuthService;

/**
 * Fills WarningButton's two public condition fields from their providers.
 */
public final class WarningButtonMembersInjector implements a.a_2<WarningButton> {
	private final javax.a.a_2<GoogleAuthService> firstConditionProvider;
	private final javax.a.a_2<GoogleAuthService> secondConditionProvider;


	public WarningButtonMembersInjector(javax.a.a_2<GoogleAuthService> firstConditionProvider,
										javax.a.a_2<GoogleAuthService> secondConditionProvider ) {
		// Asserts run only with assertions enabled. Otherwise a null provider passes here and
		// throws NullPointerException on the first injection.
		assert firstConditionProvider != null;
		this.firstConditionProvider = firstConditionProvider;
		assert secondConditionProvider != null;
		this.secondConditionProvider = secondConditionProvider;

	}

	public static a.a_2<WarningButton> create(
			javax.a.a_2<GoogleAuthService> firstConditionProvider,
			javax.a.a_2<GoogleAuthService> secondConditionProvider ) {
		return new WarningButtonMembersInjector(firstConditionProvider, secondConditionProvider);
	}

	@Override
	public void a(WarningButton instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each injection asks the providers again, so every button gets whatever the providers
		// return at that moment.
		instance.firstCondition = firstConditionProvider.c();
		instance.secondCondition = secondConditionProvider.c();

	}
}
