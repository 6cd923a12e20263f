/*
 * A view model adding nothing to what CameraBaseViewModel provides.
 */
package app.model

import app.tracker.CameraBaseViewModel

class BaseModel : CameraBaseViewModel()
