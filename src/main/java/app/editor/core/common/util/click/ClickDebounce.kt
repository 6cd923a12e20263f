package app.editor.core.common.util.click

/** Time of the last accepted click, shared by the screens that ignore fast repeated clicks. */
object ClickDebounce {
    @JvmStatic
    var lastClickTime: Long = 0L
}
