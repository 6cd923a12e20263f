/*
 * Parses collage template shapes from a JSON stream with Klaxon. Construction parses the whole
 * stream at once through the shared converter. The converter first maps point names to coordinates
 * and then turns each shape's list of names into a CollageTemplateShape.
 */
package app.collage

import android.graphics.PointF
import com.beust.klaxon.Converter
import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.JsonValue
import com.beust.klaxon.Klaxon
import java.io.InputStream

class ShapeJsonReader(stream: InputStream, name: String) {
    companion object {
        val converter = ShapeConverter()
    }

    lateinit var shapes: List<CollageTemplateShape>

    init {
        val mapper = Klaxon().converter(converter)
        // A null parse result throws here, during construction.
        shapes = mapper.parse<List<CollageTemplateShape>>(stream)!!
    }

    class ShapeConverter : Converter {
        override fun fromJson(json: JsonValue): Any? {
            // named points: each entry is an object with one key mapping to [x, y]
            val pointsJson = json.obj?.get("points")
            // Bad entries are dropped rather than failing the parse: non-objects, empty objects
            // and values other than two-element arrays give no point, and a non-numeric coordinate
            // stays 0.
            val point: Map<String, PointF> = if (pointsJson is JsonArray<*>) {
                pointsJson.mapNotNull { elem ->
                    val obj = elem as? JsonObject ?: return@mapNotNull null
                    if (obj.keys.size <= 0) return@mapNotNull null
                    // Only the first key of an entry counts, and for a repeated name toMap keeps
                    // the last entry.
                    val pointName = obj.keys.first()
                    val pointPos = obj[pointName] as? JsonArray<*> ?: return@mapNotNull null
                    if (pointPos.size != 2) return@mapNotNull null
                    Pair(pointName, PointF().apply {
                        (pointPos[0] as? Number)?.toFloat()?.let { x = it }
                        (pointPos[1] as? Number)?.toFloat()?.let { y = it }
                    })
                }.toMap()
            } else {
                emptyMap()
            }
            // shapes: arrays of point names, resolved against the points above
            val shapesJson = json.obj?.get("shapes")
            val shapes = if (shapesJson is JsonArray<*>) {
                shapesJson.mapNotNull {
                    it as? JsonArray<*>
                }
                        .map { shape ->
                            CollageTemplateShape(shape.mapNotNull { point[it.toString()] })
                        }
            } else {
                emptyList()
            }
            return shapes
        }

        override fun canConvert(cls: Class<*>) = cls == List::class.java

        override fun toJson(value: Any): String = throw UnsupportedOperationException("collage shapes are only read")
    }
}
