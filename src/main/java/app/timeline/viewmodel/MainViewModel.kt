package app.timeline.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/** The domestic home's view model; its state handle holds MainActivity's launch extras. */
class MainViewModel(val savedStateHandle: SavedStateHandle) : ViewModel()
