/*
 * Turns raw timetable rows into display entries for a RecyclerView, merging each class's
 * back-to-back periods into one span, and shows them as rows of which at most one is expanded at a
 * time. setData passes rows through mergeData, which builds TimeTableWrapper objects whose times
 * come from the period-to-clock tables in getStartTime and getEndTime. onBindViewHolder fills a
 * row from the wrapper's entity and rebuilds its times from firstPeriod and lastPeriod. The
 * expanded row is tracked by adapter position in expandedPosition, which the row click handler
 * changes and setData resets.
 */
package com.zaldanix.gbu_timetables.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zaldanix.gbu_timetables.R
import com.zaldanix.gbu_timetables.sql.TimeTableDataModelEntity
import com.zaldanix.gbu_timetables.sql.TimeTableWrapper

import kotlin.math.max
import kotlin.math.min

/**
 * The list given to the constructor is shown exactly as passed; only lists passed through setData
 * are merged.
 */
class ExpandableRecyclerViewFacultyAdapter(private var dataList: List<TimeTableWrapper>) :
    RecyclerView.Adapter<ExpandableRecyclerViewFacultyAdapter.ItemViewHolder>() {

    /**
     * Adapter position of the one row whose details are shown; NO_POSITION means every row is
     * collapsed.
     */
    private var expandedPosition = RecyclerView.NO_POSITION

    /**
     * Raw entries are merged before display and replace the whole list, with every row collapsed.
     */
    fun setData(dataList: List<TimeTableDataModelEntity>) {
        this.dataList = mergeData(dataList)
        expandedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    /**
     * Maps a period number from 1 to 10 to its start as a 12-hour clock string, so period 6 gives
     * "01:30"; any other number, including 0 or a negative, gives "00:00".
     */
    private fun getStartTime(period: Int): String {
        return when (period) {
            1 -> "08:30"
            2 -> "09:30"
            3 -> "10:30"
            4 -> "11:30"
            5 -> "12:30"
            6 -> "01:30"
            7 -> "02:30"
            8 -> "03:30"
            9 -> "04:30"
            10 -> "05:30"
            else -> "00:00"
        }
    }

    /**
     * Each period ends where the next one starts, so period n ends at getStartTime(n + 1) and
     * period 10 ends at "06:30"; numbers outside 1 to 10 give "00:00".
     */
    private fun getEndTime(period: Int): String {
        return when (period) {
            1 -> "09:30"
            2 -> "10:30"
            3 -> "11:30"
            4 -> "12:30"
            5 -> "01:30"
            6 -> "02:30"
            7 -> "03:30"
            8 -> "04:30"
            9 -> "05:30"
            10 -> "06:30"
            else -> "00:00"
        }
    }

    // Groups consecutive periods of the same class into one entry spanning the full time range
    private fun mergeData(dataList: List<TimeTableDataModelEntity>): List<TimeTableWrapper> {
        // Wrappers are changed in place as later rows extend them, so this list is both the lookup
        // table and the result.
        val groupedData = mutableListOf<TimeTableWrapper>()

        for (timeTableData in dataList) {
            // Entries are grouped by CSF_Id plus ContGroupCode when the period touches the span.
            // Find is a linear scan, so merging n entries can take up to n² comparisons.
            val existingWrapper = groupedData.find {
                // find returns the first matching wrapper, so the result depends on input order:
                // periods 2, 4, 3 of one class give a span from 2 to 3 plus a separate entry for
                // 4, because 4 is not next to 2 and 3 then joins the earlier span.
                it.timeTableDataModelEntity.CSF_Id == timeTableData.CSF_Id &&
                        it.timeTableDataModelEntity.ContGroupCode == timeTableData.ContGroupCode &&
                        timeTableData.TT_Period.toInt() in it.firstPeriod - 1..it.lastPeriod + 1
            }

            // A new wrapper starts as a one-period span with firstPeriod equal to lastPeriod.
            if (existingWrapper == null) {
                groupedData.add(
                    TimeTableWrapper(
                        timeTableData,
                        getStartTime(timeTableData.TT_Period.toInt()),
                        getEndTime(timeTableData.TT_Period.toInt()),
                        timeTableData.TT_Period.toInt(),
                        timeTableData.TT_Period.toInt()
                    )
                )
            } else {
                // Only a period inside or next to the span gets here, so min and max extend it by
                // at most one period. Periods 4 then 3 give firstPeriod 3 and lastPeriod 4, shown
                // as "10:30" to "12:30"; periods 4 and 2 stay two entries.
                val firstPeriod =
                    min(existingWrapper.firstPeriod, timeTableData.TT_Period.toInt())
                val lastPeriod =
                    max(existingWrapper.lastPeriod, timeTableData.TT_Period.toInt())

                // The merged wrapper keeps the entity of the first row seen for the span, so the
                // subject, room and teacher shown come from that row.
                existingWrapper.startTime = getStartTime(firstPeriod)
                existingWrapper.endTime = getEndTime(lastPeriod)
                existingWrapper.firstPeriod = firstPeriod
                existingWrapper.lastPeriod = lastPeriod
            }
        }

        return groupedData
    }

    /**
     * Each view is looked up once when the holder is created; assigning to these non-null fields
     * throws if an id is missing from the inflated layout.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var expandableLayout: FrameLayout = itemView.findViewById(R.id.expandable_layout)
        var linearLayout: LinearLayout = itemView.findViewById(R.id.linear_Layout)
        var className: TextView = itemView.findViewById(R.id.content_text_section_name)
        var programName: TextView = itemView.findViewById(R.id.content_text_program_name)
        var subCode: TextView = itemView.findViewById(R.id.folding_sub_code)
        var classRoom: TextView = itemView.findViewById(R.id.folding_classRoom)
        var startTime: TextView = itemView.findViewById(R.id.folding_textStartTime)
        var endTime: TextView = itemView.findViewById(R.id.folding_textEndTime)
        var subName: TextView = itemView.findViewById(R.id.content_text_sub_name)
        var facultyName: TextView = itemView.findViewById(R.id.content_text_faculty_name)
        var group: TextView = itemView.findViewById(R.id.content_text_group)
        var subCode2: TextView = itemView.findViewById(R.id.content_text_sub_code)
        var sectionName2: TextView = itemView.findViewById(R.id.folding_text_section_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.expandable_faculty_layout, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val currentItem = dataList[position]
        holder.subCode.text = currentItem.timeTableDataModelEntity.Subject_Code
        holder.classRoom.text = "  ${currentItem.timeTableDataModelEntity.RoomName}"
        holder.facultyName.text = "Faculty Name: ${currentItem.timeTableDataModelEntity.TeacherName}"
        holder.subName.text = "Subject: ${currentItem.timeTableDataModelEntity.subject_name}"
        holder.subCode2.text = "Sub Code: ${currentItem.timeTableDataModelEntity.Subject_Code}"
        holder.className.text = "Section: ${currentItem.timeTableDataModelEntity.SectionName}"
        holder.sectionName2.text =
            "Section: ${currentItem.timeTableDataModelEntity.SectionName}"
        holder.programName.text =
            "Program Name: ${currentItem.timeTableDataModelEntity.program_name}"
        // Batch_Id is compared as a string, and "0" shows a dash instead of a group number.
        when (currentItem.timeTableDataModelEntity.Batch_Id) {
            "0" -> {
                holder.group.text = "Group: --"
            }
            "1" -> {
                holder.group.text = "Group: ${currentItem.timeTableDataModelEntity.Batch_Id}"
            }
            "2" -> {
                holder.group.text = "Group: ${currentItem.timeTableDataModelEntity.Batch_Id}"
            }
        }
        val firstPeriod = currentItem.firstPeriod
        val lastPeriod = currentItem.lastPeriod

        // Times are rebuilt from the period span instead of being read from the wrapper's
        // startTime and endTime, which mergeData fills from the same tables.
        holder.startTime.text = getStartTime(firstPeriod)
        holder.endTime.text = getEndTime(lastPeriod)

        // Visibility is set on every bind because holders are recycled and could otherwise keep
        // another row's expanded state.
        val isExpanded = position == expandedPosition
        holder.expandableLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE

        // Clicking a collapsed row moves the expansion to it and redraws the old row so that it
        // collapses, while clicking the expanded row collapses it; both paths redraw this row.
        holder.linearLayout.setOnClickListener {
            if (expandedPosition != position) {
                val oldExpandedPosition = expandedPosition
                expandedPosition = position
                notifyItemChanged(oldExpandedPosition)
            } else {
                expandedPosition = RecyclerView.NO_POSITION
            }
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        // Counts merged entries, not raw rows.
        return dataList.size
    }
}
