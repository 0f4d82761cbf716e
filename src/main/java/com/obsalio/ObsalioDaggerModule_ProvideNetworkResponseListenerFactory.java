package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the response listener that NetworkManager uses, built from the Obsalio instance through
 * the module.
 */
public final class ObsalioDaggerModule_ProvideNetworkResponseListenerFactory implements Factory<NetworkManager.OnNetworkResponseListener> {
  private final ObsalioDaggerModule module;

  private final Provider<Obsalio> obsalioProvider;

  public ObsalioDaggerModule_ProvideNetworkResponseListenerFactory(
      ObsalioDaggerModule module,
      Provider<Obsalio> obsalioProvider) {
    this.module = module;
    this.obsalioProvider = obsalioProvider;
  }

  @Override
  public NetworkManager.OnNetworkResponseListener get() {
    // The Obsalio provider is resolved again on each call, so no result is cached here.
    return provideInstance(module, obsalioProvider);
  }

  public static NetworkManager.OnNetworkResponseListener provideInstance(
      ObsalioDaggerModule module, Provider<Obsalio> obsalioProvider) {
    return proxyProvideNetworkResponseListener(module, obsalioProvider.get());
  }

  public static ObsalioDaggerModule_ProvideNetworkResponseListenerFactory create(
      ObsalioDaggerModule module, Provider<Obsalio> obsalioProvider) {
    return new ObsalioDaggerModule_ProvideNetworkResponseListenerFactory(module, obsalioProvider);
  }

  public static NetworkManager.OnNetworkResponseListener proxyProvideNetworkResponseListener(
      ObsalioDaggerModule instance, Obsalio obsalio) {
    // Throws NullPointerException with this message if the module returns null. This parameter is
    // typed Obsalio, so no cast is needed.
    return Preconditions.checkNotNull(instance.provideNetworkResponseListener(obsalio), "Cannot return null from a non-@Nullable @Provides method");
  }
}
