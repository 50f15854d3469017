/*
 * Drives the About and Settings screens with Robolectric on the setup from AppTest. The first test
 * opens About from the main menu and moves into a detail fragment. It follows a link whose address
 * comes from the served firebase.json, then checks that pressing back before that address arrives
 * opens nothing and that back presses unwind the screen before it finishes. The other two tests
 * check theming: a colour chosen in Settings recreates Settings and, through the activity result,
 * the main screen, and every listed screen then starts in it. An unknown saved colour gives Blue,
 * and night mode gives Dark whatever was chosen.
 */
package com.zaldanix.gbu_timetables

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.zaldanix.gbu_timetables.description.DescriptionMainFragment
import com.zaldanix.gbu_timetables.description.DescriptionSameerFragment
import com.zaldanix.gbu_timetables.notice.NoticeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class AboutSettingsTest : AppTest() {

    /**
     * Resolves colorPrimary through the activity's current theme, following references, and
     * returns the resulting colour int.
     */
    private fun primary(activity: Activity) =
        TypedValue().also { activity.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, it, true) }.data

    /**
     * Reads colorPrimary straight from a style resource to get the expected colour, with 0 if the
     * style lacks it; the TypedArray is recycled before returning.
     */
    private fun themeColour(style: Int) = app.obtainStyledAttributes(style, intArrayOf(com.google.android.material.R.attr.colorPrimary))
        .run { getColor(0, 0).also { recycle() } }

    @Test
    fun aboutShowsCreditsOpensDetailScreensAndBackClosesIt() {
        // The YouTube icon's address is read from this served config, so the later assertion
        // expects exactly this value.
        serve("firebase.json", mapOf("demoYoutubeUrl" to "https://www.youtube.com/@sample"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onOptionsItemSelected(RoboMenuItem(R.id.menu_about))
        // About is started from the intent the main screen fired for the menu item, as it would be
        // on a device.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Dr. Amit K. Awasthi", about.findViewById<TextView>(R.id.awasthiSir_textview).text.toString())

        about.findViewById<TextView>(R.id.sameer_textview).performClick()
        settle()
        // Tapping this credit puts the matching detail fragment in the container.
        assertTrue(about.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is DescriptionSameerFragment)
        about.findViewById<android.view.View>(R.id.youtube_icon).performClick()
        settle()
        assertEquals("https://www.youtube.com/@sample", shadowOf(about).nextStartedActivity.dataString)

        // Cleared so that the null check below sees only activities started after this point.
        shadowOf(about).clearNextStartedActivities()
        about.findViewById<android.view.View>(R.id.youtube_icon).performClick()
        about.onBackPressedDispatcher.onBackPressed() // left before the link arrives: nothing opens
        // Runs the pending fragment pop now, so the container check below sees the main fragment.
        about.supportFragmentManager.executePendingTransactions()
        settle()
        assertNull(shadowOf(about).nextStartedActivity)
        assertTrue(about.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is DescriptionMainFragment)
        // The first back press only left the detail fragment; the activity stays open.
        assertFalse(about.isFinishing)
        about.findViewById<TextView>(R.id.varun_Textview).performClick()
        settle()
        assertEquals("Developed by <Jane Smith>", about.findViewById<TextView>(R.id.varun_Textview).text.toString())
        about.onBackPressedDispatcher.onBackPressed()
        settle()
        // Only this second press after the last tap is expected to finish the activity.
        about.onBackPressedDispatcher.onBackPressed()
        assertTrue(about.isFinishing)
    }

    @Test
    fun chosenColourRecreatesSettingsAndMainScreenAndEveryScreenAppliesIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // With no colour saved, the main screen starts in Blue.
        assertEquals(themeColour(R.style.Blue_Theme), primary(main.get()))
        main.get().onOptionsItemSelected(RoboMenuItem(R.id.menu_item_setting))
        // Settings is opened for a result; the same request intent is used later to deliver
        // RESULT_OK back to the main screen.
        val request = shadowOf(main.get()).nextStartedActivityForResult
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, request.intent).setup()
        val preferences = settings.get().supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
        val colour = preferences.findPreference<ListPreference>("color_option")!!
        // The list offers exactly these six values, in this order.
        assertEquals(listOf("BLUE", "ORANGE", "PINK", "DARK", "TEAL", "AMBER"), colour.entryValues.map { it.toString() })

        // Setting the value saves it to the preferences, and Settings is expected to restyle
        // itself in Teal.
        colour.value = "TEAL"
        settle()
        assertEquals(themeColour(R.style.Teal_Theme), primary(settings.get()))
        // Delivers the result Settings would return; the main screen must then pick up Teal.
        shadowOf(main.get()).receiveResult(request.intent, Activity.RESULT_OK, null)
        settle()
        assertEquals(themeColour(R.style.Teal_Theme), primary(main.get()))
        // Each screen is built fresh and must read the saved colour when it starts.
        for (screen in listOf(SectionActivity::class.java, FacultyTimetableActivity::class.java, AboutActivity::class.java,
            NoticeActivity::class.java)) {
            assertEquals(themeColour(R.style.Teal_Theme), primary(Robolectric.buildActivity(screen).setup().get()))
        }
    }

    @Test
    fun nightForcesDarkAndAnUnknownColourGivesBlue() {
        val colours = PreferenceManager.getDefaultSharedPreferences(app)
        // commit rather than apply, so the value is written before the activities below read it.
        colours.edit().putString("color_option", "PURPLE").commit()
        val screens = listOf(MainActivity::class.java, SettingsActivity::class.java, SectionActivity::class.java,
            FacultyTimetableActivity::class.java, AboutActivity::class.java, NoticeActivity::class.java)
        val start = { type: Class<out AppCompatActivity> -> primary(Robolectric.buildActivity(type).setup().get()) }
        // The class name is the assertion message, so a failure names the screen.
        screens.forEach { assertEquals(it.simpleName, themeColour(R.style.Blue_Theme), start(it)) }

        colours.edit().putString("color_option", "ORANGE").commit()
        // +night adds the night qualifier to the current configuration. The saved Orange must then
        // give way to Dark on every screen.
        RuntimeEnvironment.setQualifiers("+night")
        screens.forEach { assertEquals(it.simpleName, themeColour(R.style.Dark_Theme), start(it)) }
    }
}
