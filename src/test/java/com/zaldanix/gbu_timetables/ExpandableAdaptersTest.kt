/*
 * Checks both timetable list adapters by binding every position into a fresh holder and reading
 * four texts: start time, end time, subject code and group label. The section test gives one day's
 * rows in mixed order and expects periods next to each other for the same class and group to merge
 * into one entry, with times that depend on the school. The teacher test expects its own times,
 * then lays the list out to check that a tap opens only that row and a second tap closes it.
 */
package com.zaldanix.gbu_timetables

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldanix.gbu_timetables.adapter.ExpandableRecyclerViewAdapter
import com.zaldanix.gbu_timetables.adapter.ExpandableRecyclerViewFacultyAdapter
import org.junit.Assert.assertEquals
import org.junit.Test

class ExpandableAdaptersTest : AppTest() {

    /**
     * Each expected row lists its texts in this order.
     */
    private val texts = listOf(R.id.folding_textStartTime, R.id.folding_textEndTime, R.id.folding_sub_code, R.id.content_text_group)

    private fun <H : RecyclerView.ViewHolder> shown(adapter: RecyclerView.Adapter<H>): List<List<String>> =
        (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
            adapter.onBindViewHolder(holder, position)
            texts.map { holder.itemView.findViewById<TextView>(it).text.toString() }
        }

    @Test
    fun sectionRowsMergePerClassAndGroupWithEachSchoolsTimes() {
        val adapter = ExpandableRecyclerViewAdapter(listOf())
        // CS502 in group G1 has periods 6 and 7, which become one entry. CS701's periods 7 and 5
        // are not adjacent and stay two entries, in the order they arrived.
        adapter.setData(listOf(
            entity(row("1", "7", school = "SOLJG", csf = "701")), entity(row("1", "5", school = "SOLJG", csf = "701")),
            entity(row("1", "8", school = "SOLJG", csf = "702")),
            entity(row("1", "13", csf = "501")),
            entity(row("1", "6", csf = "502", group = "G1", batch = "1")), entity(row("1", "7", csf = "502", group = "G1", batch = "1")),
            entity(row("1", "6", csf = "502", group = "G2", batch = "2")), entity(row("1", "14", csf = "503")),
        ))
        // Group G1 with batch 1 shows as CS502(G1) and "Group: 1", the default group G0 with batch
        // 0 as "Group: --", and period 14 shows 00:00 for both times.
        assertEquals(listOf(
            listOf("12:55", "01:45", "CS701", "Group: --"), listOf("11:50", "12:05", "CS701", "Group: --"),
            listOf("04:00", "05:00", "CS702", "Group: --"),
            listOf("08:30", "09:30", "CS501", "Group: --"), listOf("01:30", "03:30", "CS502(G1)", "Group: 1"),
            listOf("01:30", "02:30", "CS502(G2)", "Group: 2"), listOf("00:00", "00:00", "CS503", "Group: --"),
        ), shown(adapter))
    }

    @Test
    fun teacherRowsMergeWithOneTimeTableForAllSchoolsAndTapExpandsOneRow() {
        val adapter = ExpandableRecyclerViewFacultyAdapter(listOf())
        // CS501's periods 10 and 9 arrive reversed but still merge into one 04:30 to 06:30 entry.
        adapter.setData(listOf(entity(row("2", "4", school = "SOLJG", csf = "701")), entity(row("2", "2", school = "SOLJG", csf = "701")),
            entity(row("2", "10", csf = "501", group = "G2", batch = "2")), entity(row("2", "9", csf = "501", group = "G2", batch = "2")),
            entity(row("2", "11", csf = "502"))))
        assertEquals(listOf(listOf("11:30", "12:30", "CS701", "Group: --"), listOf("09:30", "10:30", "CS701", "Group: --"),
            listOf("04:30", "06:30", "CS501", "Group: 2"), listOf("00:00", "00:00", "CS502", "Group: --")), shown(adapter))

        // A real RecyclerView is used because the clicks go through holders bound and laid out by
        // the list.
        val list = RecyclerView(app).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(app); this.adapter = adapter }
        // Measuring and laying out 3000 pixels of height creates holders for all four rows; it is
        // repeated after each click so the rows rebind.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        val expanded = { (0..3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.expandable_layout).visibility } }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linear_Layout).performClick()
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // Tapping row 0 expands only that row.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE), expanded())
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.linear_Layout).performClick()
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // Tapping another row moves the expansion there, so at most one row is open.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE), expanded())
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.linear_Layout).performClick()
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // Tapping the open row again collapses it, leaving every row closed.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE), expanded())
    }
}
