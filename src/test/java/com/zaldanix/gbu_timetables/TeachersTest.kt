/*
 * Tests the faculty list, reached from MainActivity's navigation, and the teacher timetable in
 * FacultyTimetableActivity, both fed by rows stored beforehand. The list is read only after
 * populateItems, so its row views exist.
 */
package com.zaldanix.gbu_timetables

import android.content.Context
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class TeachersTest : AppTest() {

    private fun teacherNames(list: ListView): List<String> {
        shadowOf(list).populateItems()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.facultyNameTextView).text.toString() }
    }

    @Test
    fun facultyListsDistinctTeachersByNameFiltersAndOpensOne() {
        // Faculty 11 is on two rows but must be listed once. The dashed name must be left out. The
        // lower-case name sorting after the K name shows that the order ignores case.
        store(entity(row("1", "1", facultyId = "12", teacher = "Karan Mehta")), entity(row("1", "2", facultyId = "11")),
            entity(row("2", "1", facultyId = "11")), entity(row("1", "3", facultyId = "13", teacher = "-----")),
            entity(row("1", "4", facultyId = "14", teacher = "priya Nair")))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onNavigationItemSelected(RoboMenuItem(R.id.faculty_menu_item))
        settle()

        val list = activity.findViewById<ListView>(R.id.faculty_listview)
        assertEquals(listOf("Anita Rao", "Karan Mehta", "priya Nair"), teacherNames(list))
        val search = activity.findViewById<SearchView>(R.id.faculty_search)
        // Upper case and a trailing space still match the one teacher.
        search.setQuery("PRIYA ", false)
        settle()
        assertEquals(listOf("priya Nair"), teacherNames(list))
        // An empty query brings back all three teachers.
        search.setQuery("", false)
        settle()
        assertEquals(3, teacherNames(list).size)

        // Position 1 of the sorted list is faculty 12, whose id and name go as extras.
        shadowOf(list).performItemClick(1)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(FacultyTimetableActivity::class.java.name, opened.component!!.className)
        assertEquals(listOf("12", "Karan Mehta"), listOf("facultyId", "TeacherName").map { opened.getStringExtra(it) })
    }

    @Test
    fun teacherTimetableShowsMergedClassesAndTogglesFavourite() {
        // The rows without facultyId belong to the teacher opened below. Periods 8 and 9 of one
        // subject in one section fall on day 3, while the row for faculty 12 must not show.
        store(entity(row("3", "8", csf = "701", school = "SOLJG", section = "LLB-1")),
            entity(row("3", "9", csf = "701", school = "SOLJG", section = "LLB-1")),
            entity(row("3", "2", csf = "702", facultyId = "12")))
        val intent = Intent(app, FacultyTimetableActivity::class.java).putExtra("facultyId", "11").putExtra("TeacherName", "Anita Rao")
        val activity = Robolectric.buildActivity(FacultyTimetableActivity::class.java, intent).setup().get()
        // The title starts with a space before the name.
        assertEquals(" Anita Rao", activity.supportActionBar!!.title)
        // Pages count from 0, so day 3 is page 2.
        activity.findViewById<ViewPager2>(R.id.viewPager2_Faculty).currentItem = 2
        settle()

        val page = activity.supportFragmentManager.findFragmentByTag("f2")!!.requireView() as RecyclerView
        settle { page.adapter!!.itemCount == 1 }
        page.measure(0, 0); page.layout(0, 0, 1000, 3000)
        val row = page.findViewHolderForAdapterPosition(0)!!.itemView
        // Periods 8 and 9 merge into one item spanning both times, labelled with its section.
        assertEquals(listOf("03:30", "05:30", "Section: LLB-1"), listOf(R.id.folding_textStartTime, R.id.folding_textEndTime,
            R.id.folding_text_section_name).map { row.findViewById<TextView>(it).text.toString() })

        val favourites = app.getSharedPreferences("FavoriteSections", Context.MODE_PRIVATE)
        val heart = activity.findViewById<Toolbar>(R.id.toolbar_Faculty).menu.findItem(R.id.menu_item1)
        activity.onOptionsItemSelected(heart)
        // Faculty favourites use the same three-part key as sections, with the value
        // facultyActivity; a second toggle removes the key.
        assertEquals("facultyActivity", favourites.getString("11|Jordan|Anita Rao", null))
        activity.onOptionsItemSelected(heart)
        assertFalse(favourites.contains("11|Jordan|Anita Rao"))
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_item2))
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }
}
