package app.home

import app.bitmap.AbTestHelper

/** Whether the home is the A/B home (HomeABFragment, nav_home's start destination). */
object HomeAbUtils {
    /** The remote test "Home_AB_Test" turns it off with a stored false; a missing key keeps it on. */
    @JvmStatic
    fun isHomeAb(): Boolean {
        val test = AbTestHelper.instance.getAbTestMap().getJsonObject("Home_AB_Test")
        return if (test.containsKey("Home_AB_Test")) test.getBoolean("Home_AB_Test") else true
    }
}
