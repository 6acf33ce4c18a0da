/*
 * Checks that ReflectiveExceptionFactory, given a kind and a constructor, builds an exception
 * around the cause it is called with.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class ReflectiveExceptionFactoryTest {
    private val cause = IllegalStateException("boom")

    private fun wrap(kind: Int, vararg types: Class<*>) =
            ReflectiveExceptionFactory(kind, IllegalArgumentException::class.java.getConstructor(*types))(cause)

    @Test
    fun eachKindWrapsTheCauseInTheConstructorsClass() {
        val made = listOf(
                wrap(0, String::class.java, Throwable::class.java),
                wrap(1, Throwable::class.java),
                wrap(2, String::class.java),
                wrap(3))
        made.forEach {
            assertTrue(it is IllegalArgumentException)
            assertSame(cause, it!!.cause)
        }
        // A Throwable-only constructor takes cause.toString() as its message, and the no-argument
        // one leaves it null.
        assertEquals(listOf("boom", cause.toString(), "boom", null), made.map { it!!.message })
    }

    @Test
    fun failingConstructorGivesNullAndUnknownKindThrows() {
        // A kind that does not match the constructor's parameters yields null.
        assertNull(wrap(1))
        assertThrows(NullPointerException::class.java) { wrap(4) }
    }
}
