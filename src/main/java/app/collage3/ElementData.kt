package app.collage3

/**
 * Any item with an internal name and a separate display name.
 */
interface ElementData {
    val elementName: String

    val elementShowName: String
}
