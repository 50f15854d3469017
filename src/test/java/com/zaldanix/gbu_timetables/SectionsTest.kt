/*
 * Tests the school section list and the section timetable, both read from rows put in the local
 * store before the activity starts. The list test goes from MainActivity's navigation to the
 * ListView and into SectionActivity with the chosen section's extras. The timetable test opens
 * SectionActivity directly, walks its day pages and toggles the favourite in FavoriteSections.
 * That key joins section id, program and section name with bars, and the last test shows that a
 * missing part stops the save.
 */
package com.zaldanix.gbu_timetables

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zaldanix.gbu_timetables.sql.TimeTableViewModel
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class SectionsTest : AppTest() {

    /**
     * Puts only the given extras on the intent, so a test can leave one out.
     */
    private fun openSection(vararg extras: Pair<String, String>): SectionActivity {
        val intent = Intent(app, SectionActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(SectionActivity::class.java, intent).setup().get()
    }

    private fun favourites() = app.getSharedPreferences("FavoriteSections", Context.MODE_PRIVATE)

    @Test
    fun schoolListsItsDistinctSectionsAndOpensOne() {
        // MCA-1 is stored twice but must be listed once. LLB-1 belongs to school SOLJG, so it must
        // not appear under SOICT.
        store(entity(row("1", "1")), entity(row("2", "2")), entity(row("1", "1", sectionId = "102", section = "CSE-3")),
            entity(row("1", "1", sectionId = "201", section = "LLB-1", school = "SOLJG")))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onNavigationItemSelected(RoboMenuItem(R.id.SOICT))
        settle()

        val list = activity.findViewById<ListView>(R.id.som_listview)
        shadowOf(list).populateItems()
        assertEquals(listOf("CSE-3", "MCA-1"), (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.textView1).text.toString() })
        // Position 1 of the sorted list is MCA-1, whose id, program and name travel as extras.
        shadowOf(list).performItemClick(1)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SectionActivity::class.java.name, opened.component!!.className)
        assertEquals(listOf("101", "Program 101", "MCA-1"),
            listOf("Section_Id", "programName", "SectionName").map { opened.getStringExtra(it) })

        val model = TimeTableViewModel(app) // its blocking reads answer once they have run
        // Unlike the list above, these reads cover every row: four rows, with one name per row,
        // duplicates and other schools included.
        assertEquals(4L, runBlocking { model.countRows() })
        assertEquals(listOf("CSE-3", "LLB-1", "MCA-1", "MCA-1"), runBlocking { model.getSectionNames() }.sorted())
    }

    @Test
    fun sectionTimetableShowsEachDayMergedWithTimesExpandsAndTogglesFavourite() {
        // On day 1, periods 2 and 3 of subject 502 are expected to merge into one item, while
        // period 5 stays split by group.
        store(entity(row("1", "3", csf = "502")), entity(row("1", "2", csf = "502")),
            entity(row("1", "5", csf = "503", group = "G1", batch = "1")),
            entity(row("1", "5", csf = "503", group = "G2", batch = "2")), entity(row("2", "1", csf = "504")))
        val activity = openSection("Section_Id" to "101", "programName" to "MCA", "SectionName" to "MCA-1")
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout_Section)
        assertEquals(7, tabs.tabCount)
        // Calendar numbers Sunday 1 through Saturday 7. Adding 5 and taking mod 7 maps Monday (2)
        // to tab 0 and Sunday (1) to tab 6.
        val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
        assertEquals(today, tabs.selectedTabPosition)

        val pager = activity.findViewById<ViewPager2>(R.id.viewPager2_Section)
        pager.currentItem = 0
        settle()
        val page = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView() as RecyclerView
        // Three items: the merged 502 pair with one start and one end time, then one item per
        // group of 503.
        settle { page.adapter!!.itemCount == 3 }
        page.measure(0, 0); page.layout(0, 0, 1000, 3000)
        val first = page.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("09:30", "11:30", "CS502"), listOf(R.id.folding_textStartTime, R.id.folding_textEndTime,
            R.id.folding_sub_code).map { first.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("CS503(G1)", "CS503(G2)"), (1..2).map {
            page.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.folding_sub_code).text.toString() })
        // The click expands the row. The second layout rebinds it so the new visibility can be
        // read.
        first.findViewById<View>(R.id.linear_Layout).performClick()
        settle()
        page.measure(0, 0); page.layout(0, 0, 1000, 3000)
        assertEquals(View.VISIBLE, page.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.expandable_layout).visibility)

        pager.currentItem = 6
        settle()
        // No rows are stored for the day on page 6, so its list is empty.
        assertEquals(0, (activity.supportFragmentManager.findFragmentByTag("f6")!!.requireView() as RecyclerView).adapter!!.itemCount)

        val heart = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_Section).menu.findItem(R.id.menu_item1)
        activity.onOptionsItemSelected(heart)
        settle()
        // The first toggle stores the joined key with the value sectionActivity; the second toggle
        // removes it.
        assertEquals("sectionActivity", favourites().getString("101|MCA|MCA-1", null))
        activity.onOptionsItemSelected(heart)
        settle()
        assertFalse(favourites().contains("101|MCA|MCA-1"))

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_item2))
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun favouriteKeyNeedsEveryPart() {
        // SectionName is left out, so the toggle below must store nothing.
        val activity = openSection("Section_Id" to "101", "programName" to "MCA")
        activity.onOptionsItemSelected(activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_Section).menu.findItem(R.id.menu_item1))
        settle()
        assertTrue(favourites().all.isEmpty())
    }
}
