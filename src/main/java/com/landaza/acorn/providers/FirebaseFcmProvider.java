package com.landaza.acorn.providers;

import de.talvevex.gdxfirebase.core.fcm.FirebaseFCM;

public final class FirebaseFcmProvider implements a.a.b_2 {
  private static final FirebaseFcmProvider INSTANCE = new FirebaseFcmProvider();

  @Override
  public Object c() {
    return provideFirebaseFcm();
  }

  /**
   * Each call repeats the FCM lookup, so the fallback to NullFirebaseFCM is decided again per
   * call.
   */
  public FirebaseFCM provideFirebaseFcm() {
    return a.a.d.a(FirebaseModule.provideFirebaseFcm(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<FirebaseFCM> create() {
    return INSTANCE;
  }
}
