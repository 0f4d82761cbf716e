/*
 * Dagger factory binding NetworkRequester. It gets a NetworkManager from its provider and passes
 * it to the module's provideNetworkManager, refusing a null result.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObsalioDaggerModule_ProvideNetworkManagerFactory implements Factory<NetworkRequester> {
  private final ObsalioDaggerModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  public ObsalioDaggerModule_ProvideNetworkManagerFactory(
      ObsalioDaggerModule module,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public NetworkRequester get() {
    // The provider and module are called again for every request; this factory keeps no result.
    return provideInstance(module, networkManagerProvider);
  }

  public static NetworkRequester provideInstance(
      ObsalioDaggerModule module, Provider<NetworkManager> networkManagerProvider) {
    return proxyProvideNetworkManager(module, networkManagerProvider.get());
  }

  public static ObsalioDaggerModule_ProvideNetworkManagerFactory create(
      ObsalioDaggerModule module, Provider<NetworkManager> networkManagerProvider) {
    return new ObsalioDaggerModule_ProvideNetworkManagerFactory(module, networkManagerProvider);
  }

  public static NetworkRequester proxyProvideNetworkManager(
      ObsalioDaggerModule instance, Object networkManager) {
    // The argument is cast to NetworkManager. A null from the module throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(instance.provideNetworkManager((NetworkManager) networkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
