/*
 * Builds NetworkManager objects for dependency injection. Each get() call asks each of the five
 * providers for a value and passes the results to the NetworkManager constructor. Whether managers
 * or their parts are shared is therefore decided by the providers, not here. create wraps a set of
 * providers in a reusable factory. newNetworkManager skips providers and takes objects that are
 * already resolved.
 */
package com.obsalio;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkManager_Factory implements Factory<NetworkManager> {
  private final Provider<PersistenceAdapter> persistenceAdapterProvider;

  private final Provider<NetworkAdapter> networkAdapterProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkManager.OnNetworkResponseListener> listenerProvider;

  /**
   * Only stores the providers; none of them is queried until get() runs.
   */
  public NetworkManager_Factory(Provider<PersistenceAdapter> persistenceAdapterProvider, Provider<NetworkAdapter> networkAdapterProvider, Provider<StateManager> stateManagerProvider, Provider<Gson> gsonProvider, Provider<NetworkManager.OnNetworkResponseListener> listenerProvider) {
    this.persistenceAdapterProvider = persistenceAdapterProvider;
    this.networkAdapterProvider = networkAdapterProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.gsonProvider = gsonProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public NetworkManager get() {
    return provideInstance(persistenceAdapterProvider, networkAdapterProvider, stateManagerProvider, gsonProvider, listenerProvider);
  }

  public static NetworkManager provideInstance(Provider<PersistenceAdapter> persistenceAdapterProvider, Provider<NetworkAdapter> networkAdapterProvider, Provider<StateManager> stateManagerProvider, Provider<Gson> gsonProvider, Provider<NetworkManager.OnNetworkResponseListener> listenerProvider) {
    // Java evaluates arguments left to right, so the providers are queried in this order:
    // persistence, network, state, Gson, listener.
    return new NetworkManager(persistenceAdapterProvider.get(), networkAdapterProvider.get(), stateManagerProvider.get(), gsonProvider.get(), listenerProvider.get());
  }

  public static NetworkManager_Factory create(Provider<PersistenceAdapter> persistenceAdapterProvider, Provider<NetworkAdapter> networkAdapterProvider, Provider<StateManager> stateManagerProvider, Provider<Gson> gsonProvider, Provider<NetworkManager.OnNetworkResponseListener> listenerProvider) {
    return new NetworkManager_Factory(persistenceAdapterProvider, networkAdapterProvider, stateManagerProvider, gsonProvider, listenerProvider);
  }

  public static NetworkManager newNetworkManager(Object persistenceAdapter, Object networkAdapter, Object stateManager, Gson gson, Object listener) {
    // The arguments are typed as Object and cast here, so passing the wrong type fails with a
    // ClassCastException at run time rather than at compile time.
    return new NetworkManager((PersistenceAdapter)persistenceAdapter, (NetworkAdapter)networkAdapter, (StateManager)stateManager, gson, (NetworkManager.OnNetworkResponseListener)listener);
  }
}
