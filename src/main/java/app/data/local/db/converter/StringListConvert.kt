package app.data.local.db.converter

import androidx.room.TypeConverter
import app.data.types.StringListTypeToken
import com.google.gson.Gson

/**
 * Room converter for List<String> columns (UserPost.tags), stored as one JSON text.
 */
class StringListConvert {
    private val gson = Gson()

    @TypeConverter
    fun fromString(value: String?): List<String>? = value?.let { gson.fromJson(it, StringListTypeToken().type) }

    @TypeConverter
    fun toString(list: List<String>?): String? = gson.toJson(list)
}
