/*
 * Fills MessageQueue's api field from a Provider of RestClient each time injectMembers runs;
 * create is a static factory for the same constructor.
 */
package com.landaza.acorn.dialog;

import com.landaza.acorn.rest.RestClient;
import dagger.MembersInjector;
import javax.inject.Provider;

/** A {@link MembersInjector} implementation for {@link MessageQueue}. */
public final class MessageQueueMembersInjector implements MembersInjector<MessageQueue> {
  private final Provider<RestClient> apiProvider;

  public MessageQueueMembersInjector(Provider<RestClient> apiProvider) {
    // The assert only checks when Java assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<MessageQueue> create(Provider<RestClient> apiProvider) {
    return new MessageQueueMembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(MessageQueue instance) {
    // A null target fails at once with a NullPointerException instead of at the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
