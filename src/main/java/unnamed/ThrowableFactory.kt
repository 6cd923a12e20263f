package unnamed

import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda

// Creates a new throwable from the given one through the constructor; the tag selects the constructor's parameters
class ThrowableFactory(
    val tag: Int,
    val constructor: Constructor<*>
) : Lambda<Throwable?>(1), Function1<Throwable, Throwable?> {

    /**
     * Any reflection, cast or initCause failure yields null instead of propagating.
     */
    override fun invoke(it: Throwable) = when (tag) {
        0 -> runCatching<Throwable> { constructor.newInstance(it.message, it) as Throwable }.getOrNull()
        1 -> runCatching<Throwable> { constructor.newInstance(it) as Throwable }.getOrNull()
        // Tags 2 and 3 attach the original as cause afterwards, because these constructors cannot
        // take it.
        2 -> runCatching<Throwable> { (constructor.newInstance(it.message) as Throwable).also { throwable -> throwable.initCause(it) } }.getOrNull()
        3 -> runCatching<Throwable> { (constructor.newInstance() as Throwable).also { throwable -> throwable.initCause(it) } }.getOrNull()
        else -> throw NullPointerException()
    }

}
