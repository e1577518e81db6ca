/*
 * Supplies FirebaseFCM through one shared stateless factory; FirebaseModule substitutes a
 * NullFirebaseFCM when setup throws a RuntimeException, so get() does not fail on that path.
 */
package com.landaza.acorn.providers;

import de.talvevex.gdxfirebase.core.fcm.FirebaseFCM;

public final class FirebaseFcmProvider implements dagger.internal.Factory {
  private static final FirebaseFcmProvider INSTANCE = new FirebaseFcmProvider();

  @Override
  public Object get() {
    return provideFirebaseFcm();
  }

  public FirebaseFCM provideFirebaseFcm() {
    return dagger.internal.Preconditions.checkNotNull(FirebaseModule.provideFirebaseFcm(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<FirebaseFCM> create() {
    return INSTANCE;
  }
}
