/*
 * Checks the favourites list on the main screen, which is built from the FavoriteSections
 * preferences. Each key holds three |-separated parts and its value names the screen type. The two
 * malformed entries are left out, each kept row shows its third part, and a tap starts the section
 * or teacher screen with the parts as extras.
 */
package com.zaldanix.gbu_timetables

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class FavouritesTest : AppTest() {

    @Test
    fun favouritesListSavedSectionsAndTeachersAndOpenTheRightScreen() {
        app.getSharedPreferences("FavoriteSections", Context.MODE_PRIVATE).edit()
            .putString("101|MCA|MCA-1", "sectionActivity").putString("11|Jordan|Anita Rao", "facultyActivity")
            .putString("not a favourite", "x").putString("a|b", "sectionActivity").commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onNavigationItemSelected(RoboMenuItem(R.id.favourite))
        settle()

        val list = activity.findViewById<RecyclerView>(R.id.favourite_recyclerView)
        // Layout creates the holders that findViewHolderForAdapterPosition returns.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Rows are keyed by their shown text because their order is not checked.
        val rows = (0 until list.adapter!!.itemCount).associate {
            val view = list.findViewHolderForAdapterPosition(it)!!.itemView
            view.findViewById<TextView>(R.id.textViewFavoriteItem).text.toString() to view
        }
        assertEquals(setOf("MCA-1", "Anita Rao"), rows.keys)

        rows.getValue("MCA-1").performClick()
        val section = shadowOf(activity).nextStartedActivity
        assertEquals(SectionActivity::class.java.name, section.component!!.className)
        // The section screen gets the id, program and section name from the key's three parts, in
        // that order.
        assertEquals(listOf("101", "MCA", "MCA-1"), listOf("Section_Id", "programName", "SectionName").map { section.getStringExtra(it) })
        rows.getValue("Anita Rao").performClick()
        val teacher = shadowOf(activity).nextStartedActivity
        assertEquals(FacultyTimetableActivity::class.java.name, teacher.component!!.className)
        // The teacher screen gets the first and third parts; the middle part is not passed as
        // either of these extras.
        assertEquals(listOf("11", "Anita Rao"), listOf("facultyId", "TeacherName").map { teacher.getStringExtra(it) })
    }
}
