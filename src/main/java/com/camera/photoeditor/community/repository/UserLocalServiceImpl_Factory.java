/*
 * Provider that builds a UserLocalServiceImpl from an AllPostDao and a UserPostDao taken from two
 * injected providers; each get call constructs a new instance.
 */
package com.camera.photoeditor.community.repository;

import javax.inject.Provider;

public final class UserLocalServiceImpl_Factory implements Provider {
  private final Provider<AllPostDao> allPostDaoProvider;

  private final Provider<UserPostDao> userPostDaoProvider;

  public UserLocalServiceImpl_Factory(Provider<AllPostDao> allPostDaoProvider,
      Provider<UserPostDao> userPostDaoProvider) {
    this.allPostDaoProvider = allPostDaoProvider;
    this.userPostDaoProvider = userPostDaoProvider;
  }

  @Override
  public UserLocalServiceImpl get() {
    // Unlike the worker factories, both DAOs are resolved here, when the service is built, and
    // passed in as values.
    return newInstance(allPostDaoProvider.get(), userPostDaoProvider.get());
  }

  public static UserLocalServiceImpl_Factory create(Provider<AllPostDao> allPostDaoProvider,
      Provider<UserPostDao> userPostDaoProvider) {
    return new UserLocalServiceImpl_Factory(allPostDaoProvider, userPostDaoProvider);
  }

  /**
   * Lets callers build the service from DAOs they already hold, without going through providers.
   */
  public static UserLocalServiceImpl newInstance(AllPostDao allPostDao, UserPostDao userPostDao) {
    return new UserLocalServiceImpl(allPostDao, userPostDao);
  }
}
