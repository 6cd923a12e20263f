package photo.collage.cn.splash

import androidx.lifecycle.ViewModel

/** The splash screen's view model; the splash keeps no state in it yet. */
class SplashViewModel : ViewModel()
