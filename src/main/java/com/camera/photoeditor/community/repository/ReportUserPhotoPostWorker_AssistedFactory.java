/*
 * Builds ReportUserPhotoPostWorker instances by combining the Context and WorkerParameters for
 * each run with a UserRepository and a UserLocalService taken from injected providers.
 */
package com.camera.photoeditor.community.repository;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportUserPhotoPostWorker_AssistedFactory implements ReportUserPhotoPostWorker.Factory {
  // Stored as providers, so resolution waits until a worker is actually built.
  private final Provider<UserRepository> userRepository;

  private final Provider<UserLocalService> userLocalService;

  @Inject
  public ReportUserPhotoPostWorker_AssistedFactory(Provider<UserRepository> userRepository,
      Provider<UserLocalService> userLocalService) {
    this.userRepository = userRepository;
    this.userLocalService = userLocalService;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters parameters) {
    // Each call resolves both providers again, and the worker receives whatever they return at
    // that moment.
    return new ReportUserPhotoPostWorker(context, parameters, userRepository.get(), userLocalService.get());
  }
}
