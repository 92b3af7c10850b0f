/*
 * A Robolectric test that calls StringHelper's static methods once each and checks their results,
 * the exceptions they throw and their log entries, which it reads through ShadowLog.
 */
package com.privaren.trytousd

import android.os.Parcel
import androidx.recyclerview.widget.RecyclerView
import app.util.StringHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StringHelperTest {

    @Test
    fun callsWorkAsTheirCommentsSay() {
        // A null argument is joined as the text "null".
        assertEquals("anull", StringHelper.concat2("a", null))
        assertEquals("xyz", StringHelper.appendTwoToBuilder(StringBuilder("x"), "y", "z"))
        assertEquals(10f, StringHelper.scaleOffset(5f, 2f, 3f, 1f))
        // Int.MAX_VALUE + 1 wraps around to a negative sum.
        assertTrue(StringHelper.sumInts(Int.MAX_VALUE, 1, 0, 0) < 0)
        // A negative first argument is used as an array size and throws.
        assertTrue(runCatching { StringHelper.newIntSequenceBuilder(-1, "a", 1, "b", 2) }.exceptionOrNull() is NegativeArraySizeException)

        val failure = IllegalStateException("boom")
        // The returned exception has no message, while the original is logged under "tag".
        assertNull(StringHelper.remoteExceptionLogged("tag", failure).message)
        StringHelper.logWarningSequence(8, "n=", 3, "helper")
        assertEquals(failure, ShadowLog.getLogsForTag("tag")[0].throwable)
        assertEquals("n=3", ShadowLog.getLogsForTag("helper")[0].msg)

        val view = RecyclerView(RuntimeEnvironment.getApplication())
        // The view's toString() is appended after the builder's contents.
        assertEquals("> $view", StringHelper.appendViewText(view, StringBuilder("> ")))
        val parcel = Parcel.obtain().apply { writeStrongBinder(null); setDataPosition(0) }
        // A parcel holding a null binder yields null.
        assertNull(StringHelper.readBinderInterface(parcel))
    }
}
