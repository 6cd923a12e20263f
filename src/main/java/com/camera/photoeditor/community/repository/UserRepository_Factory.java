/*
 * Builds UserRepository instances for a dependency-injection graph. On every call, get pulls a
 * remote service, a local service and the Application from its providers and passes them to
 * newInstance, so each call yields a new repository.
 */
package com.camera.photoeditor.community.repository;

import android.app.Application;

import javax.inject.Provider;

public final class UserRepository_Factory implements Provider {
  private final Provider<UserService> remoteServiceProvider;

  private final Provider<UserLocalService> localServiceProvider;

  private final Provider<Application> applicationProvider;

  public UserRepository_Factory(Provider<UserService> remoteServiceProvider,
      Provider<UserLocalService> localServiceProvider, Provider<Application> applicationProvider) {
    this.remoteServiceProvider = remoteServiceProvider;
    this.localServiceProvider = localServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserRepository get() {
    return newInstance(remoteServiceProvider.get(), localServiceProvider.get(), applicationProvider.get());
  }

  public static UserRepository_Factory create(Provider<UserService> remoteServiceProvider,
      Provider<UserLocalService> localServiceProvider, Provider<Application> applicationProvider) {
    return new UserRepository_Factory(remoteServiceProvider, localServiceProvider, applicationProvider);
  }

  /**
   * Constructs the repository directly from ready values, bypassing the providers.
   */
  public static UserRepository newInstance(UserService remoteService,
      UserLocalService localService, Application application) {
    return new UserRepository(remoteService, localService, application);
  }
}
