/*
 * Declares nothing of its own, so it behaves exactly as CameraBaseViewModel does.
 */
package app.editor.viewmodel

import app.tracker.CameraBaseViewModel

class DefaultViewModel : CameraBaseViewModel()
