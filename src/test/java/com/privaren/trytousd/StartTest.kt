/*
 * Robolectric tests of the start-up path. Splash reads the version published on the store page and
 * opens UpdateReminder or MainScreen. UpdateReminder's two buttons either go to the store or
 * continue to MainScreen. Standin.publish sets the version served for each case, and settle lets
 * the lookup finish.
 */
package com.privaren.trytousd

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashOpensUpdateReminderOnlyForANewerPublishedVersion() {
        // Of these cases only "1.1" leads to UpdateReminder; "1.0", "1.00", a non-numeric value
        // and a 404 page all lead to MainScreen.
        for ((published, next) in listOf("1.1" to UpdateReminder::class, "1.0" to MainScreen::class, null to MainScreen::class,
                "1.00" to MainScreen::class, "Varies with device" to MainScreen::class)) {
            Standin.publish(published)
            val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
            Standin.settle()
            assertEquals(next.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
            // Splash finishes itself whichever screen it opens.
            assertTrue(splash.isFinishing)
        }
    }

    @Test
    fun updateOpensTheStoreAppOrElseItsWebPage() {
        val reminder = Robolectric.buildActivity(UpdateReminder::class.java).setup().get()
        reminder.findViewById<Button>(R.id.btn_update).performClick()
        // With activity checks off, the market: intent is recorded as started.
        assertEquals("market://details?id=com.privaren.trytousd", shadowOf(reminder).nextStartedActivity.dataString)

        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.privaren.trytousd"))
        // checkActivities(true) makes startActivity fail for intents that nothing resolves, so the
        // market: intent fails and the button falls back to the web page, registered here as
        // resolvable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        shadowOf(reminder.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store"; name = "store.Web" }
        })
        reminder.findViewById<Button>(R.id.btn_update).performClick()
        assertEquals(web.data, shadowOf(reminder).nextStartedActivity.data)
    }

    @Test
    fun skipOpensMainScreenAndFinishes() {
        val reminder = Robolectric.buildActivity(UpdateReminder::class.java).setup().get()
        reminder.findViewById<Button>(R.id.btn_skip).performClick()
        assertEquals(MainScreen::class.java.name, shadowOf(reminder).nextStartedActivity.component!!.className)
        assertTrue(reminder.isFinishing)
    }
}
