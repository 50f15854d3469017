/*
 * Shows timetable entries as a list of collapsible rows, each with a subject code and a start and
 * end time, plus room, teacher, subject and group details that open on tap. setData takes raw
 * entity rows and passes them to mergeData, which folds entries with the same CSF_Id and
 * ContGroupCode at touching periods into single wrappers. It then closes any open row and rebinds
 * the list. Period numbers become clock strings through two tables, chosen by whether the school
 * field is "SOLJG". onBindViewHolder fills a holder from a wrapper and sets a click handler that
 * changes the shared expandedPosition and rebinds the affected rows.
 */
package com.zaldanix.gbu_timetables.adapter

import android.util.Log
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
 * The constructor stores the wrappers it is given without merging them, so mergeData runs only for
 * lists passed through setData.
 */
class ExpandableRecyclerViewAdapter(
    private var dataList: List<TimeTableWrapper>
) : RecyclerView.Adapter<ExpandableRecyclerViewAdapter.ItemViewHolder>() {

    /**
     * Index in dataList of the one open row. onBindViewHolder reads it, and only setData and the
     * row click handler change it.
     */
    private var expandedPosition: Int = RecyclerView.NO_POSITION

    /**
     * Takes unmerged entities, so the adapter's item count can be smaller than the incoming size.
     */
    fun setData(dataList: List<TimeTableDataModelEntity>) {
        Log.d("ExpandableAdapter", "Incoming data size: ${dataList.size}")
        dataList.forEach { item -> Log.d("ExpandableAdapter", "Item: $item") }
        // The whole list is replaced and rebound, with every row collapsed.
        this.dataList = mergeData(dataList)
        expandedPosition = RecyclerView.NO_POSITION
        Log.d("ExpandableAdapter", "Merged data size: ${this.dataList.size}")
        this.dataList.forEach { item -> Log.d("ExpandableAdapter", "Merged Item: $item") }
        notifyDataSetChanged()
    }

    /**
     * Returns an "hh:mm" display string with no AM or PM marker, so "01:30" for non-SOLJG period 6
     * means the afternoon. Period 13 shares period 1's time, and any number not in the table gives
     * "00:00".
     */
    private fun getStartTime(period: Int, school: String): String {
        return if (school == "SOLJG") { // law
            when (period) {
                1 -> "08:30"
                2 -> "09:20"
                3 -> "10:10"
                4 -> "11:00"
                5 -> "11:50"
                6 -> "12:05"
                7 -> "12:55"
                8 -> "04:00"
                9 -> "05:00"
                10 -> "06:00"
                else -> "00:00"
            }
        } else { // other
            when (period) {
                1, 13 -> "08:30"
                2 -> "09:30"
                3 -> "10:30"
                4 -> "11:30"
                5 -> "12:30"
                6 -> "01:30"
                7 -> "02:30"
                8 -> "03:30"
                9 -> "04:30"
                10 -> "05:30"
                11 -> "06:30"
                12 -> "07:30"
                else -> "00:00"
            }

        }
    }

    /**
     * In the non-SOLJG table each period ends when the next one starts; for example, period 2 ends
     * at "10:30", which is period 3's start. The school key and the "00:00" fallback work as in
     * getStartTime.
     */
    private fun getEndTime(period: Int, school: String): String {
        return if (school == "SOLJG") { // law
            when (period) {
                1 -> "09:20"
                2 -> "10:10"
                3 -> "11:00"
                4 -> "11:50"
                5 -> "12:05"
                6 -> "12:55"
                7 -> "01:45"
                8 -> "05:00"
                9 -> "06:00"
                10 -> "07:00"
                else -> "00:00"
            }
        } else { // other
            when (period) {
                1, 13 -> "09:30"
                2 -> "10:30"
                3 -> "11:30"
                4 -> "12:30"
                5 -> "01:30"
                6 -> "02:30"
                7 -> "03:30"
                8 -> "04:30"
                9 -> "05:30"
                10 -> "06:30"
                11 -> "07:30"
                12 -> "08:30"
                else -> "00:00"
            }
        }
    }

    /**
     * Collapses entries with the same CSF_Id and contGroupCode at touching periods into one row,
     * keeping the first entry's other fields. Each input entry scans the whole merged list, so the
     * cost grows with the square of the input size.
     */
    private fun mergeData(dataList: List<TimeTableDataModelEntity>): List<TimeTableWrapper> {
        // Wrappers are changed in place after they are added, so the object that find returns is
        // the live row whose span then widens.
        val mergedList = mutableListOf<TimeTableWrapper>()

        for (data in dataList) {
            // A match needs the same CSF_Id and ContGroupCode, and a period no more than one step
            // outside the row's current span.
            val existingWrapper = mergedList.find {
                it.timeTableDataModelEntity.CSF_Id == data.CSF_Id &&
                        it.timeTableDataModelEntity.ContGroupCode == data.ContGroupCode &&
                        data.TT_Period.toInt() in it.firstPeriod - 1..it.lastPeriod + 1
            }

            if (existingWrapper == null) {
                // A new row spans only its own period, with times taken from that entry's school.
                mergedList.add(TimeTableWrapper(data,
                    getStartTime(data.TT_Period.toInt(), data.school),
                    getEndTime(data.TT_Period.toInt(), data.school),
                    data.TT_Period.toInt(), data.TT_Period.toInt()
                ))
            } else {
                // Only a period inside or next to the row's span gets here, so the row grows by at
                // most one period. For example, non-SOLJG periods 4 then 3 give firstPeriod 3 and
                // lastPeriod 4, so 10:30 to 12:30; periods 5 and 3 stay two rows.
                val newFirstPeriod = min(existingWrapper.firstPeriod, data.TT_Period.toInt())
                val newLastPeriod = max(existingWrapper.lastPeriod, data.TT_Period.toInt())

                // The times are recomputed from the widened span using the school of the entry
                // being merged, not the first entry's school.
                existingWrapper.startTime = getStartTime(newFirstPeriod, data.school)
                existingWrapper.endTime = getEndTime(newLastPeriod, data.school)
                existingWrapper.firstPeriod = newFirstPeriod
                existingWrapper.lastPeriod = newLastPeriod
            }
        }

        return mergedList
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.expandable_layout, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = dataList[position]

        Log.d("lawSchool", "onBindViewHolder:  ${dataList.size}")

        holder.subCode.text = item.timeTableDataModelEntity.Subject_Code
        holder.classRoom.text = "Class Room: ".plus(item.timeTableDataModelEntity.RoomName)
        holder.facultyName.text =
            "Faculty Name: ".plus(item.timeTableDataModelEntity.TeacherName)
        holder.subName.text = "Subject: ".plus(item.timeTableDataModelEntity.subject_name)
        holder.subCode2.text = "Sub Code: ".plus(item.timeTableDataModelEntity.Subject_Code)
        // Batch_Id "0" shows "--", and "1" or "2" show the id. Any other value leaves the text
        // unset, so a recycled holder keeps the text from its earlier row.
        if (item.timeTableDataModelEntity.Batch_Id == "0") {
            holder.group.text = "Group: --"
        } else if (item.timeTableDataModelEntity.Batch_Id == "1") {
            holder.group.text =
                "Group: ".plus(item.timeTableDataModelEntity.Batch_Id)
        } else if (item.timeTableDataModelEntity.Batch_Id == "2") {
            holder.group.text =
                "Group: ".plus(item.timeTableDataModelEntity.Batch_Id)
        }

        // Groups 1 and 2 add "(G1)" or "(G2)" to the header code. Other ids keep the plain code
        // set above.
        if (item.timeTableDataModelEntity.Batch_Id == "1") {
            holder.subCode.text = item.timeTableDataModelEntity.Subject_Code
                .plus("(G")
                .plus(item.timeTableDataModelEntity.Batch_Id)
                .plus(")");
        } else if (item.timeTableDataModelEntity.Batch_Id == "2") {
            holder.subCode.text =
                item.timeTableDataModelEntity.Subject_Code
                    .plus("(G")
                    .plus(item.timeTableDataModelEntity.Batch_Id)
                    .plus(")");
        } else if (item.timeTableDataModelEntity.Batch_Id == "0") {
        }

            // The times are computed again from the span instead of read from the wrapper's
            // startTime and endTime fields. They use the same tables, so merged rows show the same
            // values.
            val firstPeriod = item.firstPeriod
            val lastPeriod = item.lastPeriod
            holder.startTime.text = getStartTime(firstPeriod, item.timeTableDataModelEntity.school)
            holder.endTime.text = getEndTime(lastPeriod, item.timeTableDataModelEntity.school)

            // Only one row is open at a time, because a single index is tracked; NO_POSITION means
            // none is open.
            val isExpanded = position == expandedPosition
            holder.expandableLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE

            // The listener keeps the position from bind time. This stays in step because every
            // change to expandedPosition rebinds the rows it affects, and setData rebinds all
            // rows.
            holder.linearLayout.setOnClickListener {
                // Collapse the previously expanded item, or collapse this one if tapped again
                val previousExpandedPosition = expandedPosition
                // For example, with row 2 open, tapping row 5 sets expandedPosition to 5 and
                // rebinds rows 2 and 5. Tapping row 5 again sets it to NO_POSITION and rebinds
                // only row 5.
                if (previousExpandedPosition != position) {
                    expandedPosition = position
                    notifyItemChanged(previousExpandedPosition)
                } else {
                    expandedPosition = RecyclerView.NO_POSITION
                }
                notifyItemChanged(position)
            }
        }

        /**
         * Counts merged rows, not the entities passed to setData.
         */
        override fun getItemCount() = dataList.size

        /**
         * Each view is looked up once per inflated row. Every id must exist in expandable_layout,
         * because a null result assigned to these non-null properties throws.
         */
        class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var expandableLayout: FrameLayout = itemView.findViewById(R.id.expandable_layout)
            var linearLayout: LinearLayout = itemView.findViewById(R.id.linear_Layout)
            var subCode: TextView = itemView.findViewById(R.id.folding_sub_code)
            var classRoom: TextView = itemView.findViewById(R.id.folding_classRoom)
            var startTime: TextView = itemView.findViewById(R.id.folding_textStartTime)
            var endTime: TextView = itemView.findViewById(R.id.folding_textEndTime)
            var subName: TextView = itemView.findViewById(R.id.content_text_sub_name)
            var facultyName: TextView = itemView.findViewById(R.id.content_text_faculty_name)
            var group: TextView = itemView.findViewById(R.id.content_text_group)
            var subCode2: TextView = itemView.findViewById(R.id.content_text_sub_code)
        }
    }
