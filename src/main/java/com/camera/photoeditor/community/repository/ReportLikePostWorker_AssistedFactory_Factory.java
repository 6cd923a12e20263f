/*
 * Provider that creates ReportLikePostWorker_AssistedFactory, passing its two providers through
 * unresolved so the assisted factory can resolve them each time it builds a worker. Each get call
 * returns a new assisted factory.
 */
package com.camera.photoeditor.community.repository;

import javax.inject.Provider;

public final class ReportLikePostWorker_AssistedFactory_Factory implements Provider {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserLocalService> userLocalServiceProvider;

  public ReportLikePostWorker_AssistedFactory_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserLocalService> userLocalServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.userLocalServiceProvider = userLocalServiceProvider;
  }

  @Override
  public ReportLikePostWorker_AssistedFactory get() {
    // Hands over the providers themselves, not values taken from them.
    return newInstance(userRepositoryProvider, userLocalServiceProvider);
  }

  /**
   * create wraps the providers in this provider, while newInstance builds the assisted factory
   * straight from the providers it is given.
   */
  public static ReportLikePostWorker_AssistedFactory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserLocalService> userLocalServiceProvider) {
    return new ReportLikePostWorker_AssistedFactory_Factory(userRepositoryProvider, userLocalServiceProvider);
  }

  public static ReportLikePostWorker_AssistedFactory newInstance(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserLocalService> userLocalServiceProvider) {
    return new ReportLikePostWorker_AssistedFactory(userRepositoryProvider, userLocalServiceProvider);
  }
}
