/*
 * Stand-in for the analytics SDK's application-context holder (the SDK's core is not in the tree):
 * hands on to the app's Application.
 */
package sdk.core.shared.app

import android.content.Context
import com.camera.photoeditor.PhotoApplication

object AppContext {
  fun get(): Context = PhotoApplication.getInstance()
}
