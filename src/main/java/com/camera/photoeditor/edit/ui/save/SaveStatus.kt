/*
 * Int constants for save progress; the IntDef restricts annotated ints to these three values.
 */
package com.camera.photoeditor.edit.ui.save

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(SaveStatus.LOADING, SaveStatus.SUCCESS, SaveStatus.ERROR)
annotation class SaveStatus {
    companion object {
        const val LOADING = 0
        const val SUCCESS = 1
        const val ERROR = 2
    }
}
