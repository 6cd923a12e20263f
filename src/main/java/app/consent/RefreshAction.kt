/*
 * Ignores its input and runs ConsentManager.refreshConsent on whatever thread the stream applies
 * it.
 */
package app.consent

import io.reactivex.functions.Function

object RefreshAction : Function<Int, Unit>{

    override fun apply(t: Int) {
        ConsentManager.refreshConsent()
    }
}
