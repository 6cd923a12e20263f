package com.camera.photoeditor.widget.shape

import android.content.Context
import app.shape.anim.QuadControl

/** A movable and scalable quad of the template editor (Sticker shape); drawn and handled as a [QuadControl]. */
class StickerShape(context: Context) : QuadControl(context)
