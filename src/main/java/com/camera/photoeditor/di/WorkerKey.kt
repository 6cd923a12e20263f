package com.camera.photoeditor.di

import androidx.work.ListenableWorker

import dagger.MapKey

import kotlin.reflect.KClass

/**
 * Dagger map key for [ListenableWorker] classes.
 */
@MapKey
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class WorkerKey(val value: KClass<out ListenableWorker>)
