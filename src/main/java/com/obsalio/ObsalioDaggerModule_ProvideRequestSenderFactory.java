/*
 * Supplies an EventSender by taking a RequestSender from its provider and passing it to the
 * module's provideRequestSender, rejecting a null result. Nothing is cached: each get asks the
 * provider again and calls the module again.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObsalioDaggerModule_ProvideRequestSenderFactory implements Factory<EventSender> {
  private final ObsalioDaggerModule module;

  private final Provider<RequestSender> requestSenderProvider;

  public ObsalioDaggerModule_ProvideRequestSenderFactory(
      ObsalioDaggerModule module, Provider<RequestSender> requestSenderProvider) {
    this.module = module;
    this.requestSenderProvider = requestSenderProvider;
  }

  @Override
  public EventSender get() {
    return provideInstance(module, requestSenderProvider);
  }

  public static EventSender provideInstance(
      ObsalioDaggerModule module, Provider<RequestSender> requestSenderProvider) {
    return proxyProvideRequestSender(module, requestSenderProvider.get());
  }

  public static ObsalioDaggerModule_ProvideRequestSenderFactory create(
      ObsalioDaggerModule module, Provider<RequestSender> requestSenderProvider) {
    return new ObsalioDaggerModule_ProvideRequestSenderFactory(module, requestSenderProvider);
  }

  /**
   * The argument is typed Object and cast to RequestSender here, so passing any other type fails
   * with a ClassCastException before the module is called.
   */
  public static EventSender proxyProvideRequestSender(
      ObsalioDaggerModule instance, Object requestSender) {
    return Preconditions.checkNotNull(instance.provideRequestSender((RequestSender) requestSender),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
