package unnamed

import java.lang.reflect.Constructor

/**
 * kind selects the constructor signature: 0 (message, cause), 1 (cause), 2 (message), 3 none;
 * other kinds throw NullPointerException.
 */
class ReflectiveExceptionFactory(val kind: Int, val constructor: Any): (Throwable) -> Throwable? {
    override fun invoke(throwable: Throwable): Throwable? {
        // Builds a new exception through the reflected constructor, wrapping the given one;
        // returns null when the constructor fails.

        return when (kind) {
            0 -> runCatching { (constructor as Constructor<*>).newInstance(throwable.message, throwable) as Throwable }.getOrNull()
            1 -> runCatching { (constructor as Constructor<*>).newInstance(throwable) as Throwable }.getOrNull()
            // initCause throws if the constructor already set a cause; runCatching turns that into
            // null.
            2 -> runCatching { ((constructor as Constructor<*>).newInstance(throwable.message) as Throwable).apply { initCause(throwable) } }.getOrNull()
            3 -> runCatching { ((constructor as Constructor<*>).newInstance() as Throwable).apply { initCause(throwable) } }.getOrNull()
            else -> throw NullPointerException()
        }
    }
}
