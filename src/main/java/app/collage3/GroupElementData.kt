package app.collage3

/**
 * Element that also reports the name of its group.
 */
interface GroupElementData : ElementData {
    val elementGroupName: String
}
