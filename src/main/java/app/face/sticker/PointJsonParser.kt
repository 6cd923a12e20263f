/*
 * Turns JSON arrays into CheckPoint lists and integer lists. The constructor only stores
 * pointArray and tag; each parse method works on the array passed to it.
 */
package app.face.sticker

import org.json.JSONArray
import org.json.JSONObject

class PointJsonParser(val pointArray: JSONArray?, val tag: String) {

    fun parsePoints(array: JSONArray?): MutableList<CheckPoint> {
        val list = mutableListOf<CheckPoint>()

        // A null array throws at the !! before the loop. Entries that are not objects are skipped,
        // and a missing index, x or y falls back to the org.json defaults of 0 and NaN.
        for (i in 0 until array!!.length()) {
            val obj = array.get(i)

            if (obj !is JSONObject) continue

            val index = obj.optInt("index")
            val x = obj.optDouble("x")
            val y = obj.optDouble("y")

            val cp = CheckPoint(index, x, y)

            list.add(cp)
        }

        return list
    }

    fun parseIndices(indices: JSONArray): MutableList<Int> {
        val result = mutableListOf<Int>()
        for (i in 0 until indices.length()) {
            // Each element must already be a boxed Int. A Long, a Double or a string such as "3"
            // fails the cast.
            result.add(indices[i] as Int)
        }
        return result
    }
}
