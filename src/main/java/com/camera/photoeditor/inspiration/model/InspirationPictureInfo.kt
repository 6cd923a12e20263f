/*
 * Holds one inspiration picture's identity and the values that drive its display, and passes it
 * between components as a Parcelable. The fromOther flag is fixed at construction. In init it
 * points the three locations either at remote webp files under PhotoApplication.resourceBaseUrl or
 * at local jpg files in the app's files directory. For pictures that are not from others, init
 * also randomises their timing, seeds and rates. The Parcel constructor runs init first and then
 * overwrites those values with the parcelled ones.
 */
package com.camera.photoeditor.inspiration.model

import android.os.Parcel
import android.os.Parcelable
import com.camera.photoeditor.PhotoApplication
import java.util.UUID

data class InspirationPictureInfo(
    val pictureId: String,
    val userName: String,
    val fromOther: Boolean
) : Parcelable {

    val beforePictureUri: String

    val afterPictureUri: String

    val userAvatarUri: String

    var publishTime: Long = 0

    var delayTime: Long = 0

    var speedSeed: Double = 0.0

    var powerSeed: Double = 0.0

    var waveSeed: Double = 0.0

    var from: String = ""

    var startRate: Double = 0.0

    var endRate: Double = 0.0

    var rate: Float = 0F

    var likes: Int = 0

    var likeSelf = false

    /**
     * Reads in exactly the order writeToParcel writes. A null string becomes an empty string, and
     * a zero byte means false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    ) {
        publishTime = parcel.readLong()
        delayTime = parcel.readLong()
        speedSeed = parcel.readDouble()
        powerSeed = parcel.readDouble()
        waveSeed = parcel.readDouble()
        from = parcel.readString() ?: ""
        startRate = parcel.readDouble()
        endRate = parcel.readDouble()
        rate = parcel.readFloat()
        likes = parcel.readInt()
        likeSelf = parcel.readByte() != 0.toByte()
    }

    /**
     * Makes a new own picture with a random UUID as id, user "yourSelf" and fromOther false, so
     * init randomises its values.
     */
    constructor(): this(UUID.randomUUID().toString(), "yourSelf", false)

    init {
        if (fromOther) {
            // Example: pictureId "abc" gives base + "/res/inspiration/abc/before.webp", and the
            // avatar sits in the same folder.
            beforePictureUri = PhotoApplication.resourceBaseUrl + "/res/inspiration/${pictureId}/before.webp"

            afterPictureUri = PhotoApplication.resourceBaseUrl + "/res/inspiration/${pictureId}/after.webp"

            userAvatarUri = PhotoApplication.resourceBaseUrl + "/res/inspiration/${pictureId}/avatar.webp"
        } else {
            // The id is joined to the suffix with no separator, so "abc" gives
            // .../Inspiration/Self/abcbefore.jpg. Own pictures get an empty avatar.
            beforePictureUri =
                PhotoApplication.instance.baseContext.filesDir.toString() + "/Inspiration/Self/${pictureId}before.jpg"

            afterPictureUri =
                PhotoApplication.instance.baseContext.filesDir.toString() + "/Inspiration/Self/${pictureId}after.jpg"

            userAvatarUri = ""

            // Stored in seconds, not milliseconds.
            publishTime = System.currentTimeMillis() / 1000

            // Lies in [4, 7) before truncation, so it ends up 4, 5 or 6; for example, random 0.9
            // gives 6.7, stored as 6.
            delayTime = (3 * Math.random() + 4).toLong()

            speedSeed = Math.random()

            powerSeed = Math.random()

            waveSeed = Math.random()

            // Both rates fall in [3.5, 4.6); for example, random 0.5 gives 4.05.
            startRate = 3.5 + 1.1 * Math.random()

            endRate = 3.5 + 1.1 * Math.random()
        }
    }

    /**
     * The order must match the Parcel constructor. The three derived locations are not written and
     * are rebuilt by init on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pictureId)
        parcel.writeString(userName)
        parcel.writeByte(if (fromOther) 1 else 0)
        parcel.writeLong(publishTime)
        parcel.writeLong(delayTime)
        parcel.writeDouble(speedSeed)
        parcel.writeDouble(powerSeed)
        parcel.writeDouble(waveSeed)
        parcel.writeString(from)
        parcel.writeDouble(startRate)
        parcel.writeDouble(endRate)
        parcel.writeFloat(rate)
        parcel.writeInt(likes)
        parcel.writeByte(if (likeSelf) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InspirationPictureInfo> {
        override fun createFromParcel(parcel: Parcel): InspirationPictureInfo {
            return InspirationPictureInfo(parcel)
        }

        override fun newArray(size: Int): Array<InspirationPictureInfo?> {
            return arrayOfNulls(size)
        }
    }
}
