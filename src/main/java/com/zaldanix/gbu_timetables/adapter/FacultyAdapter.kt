/*
 * Backs a list of faculty members that can be narrowed by a search on teacher names. The full list
 * is kept in originalList and the displayed one in filteredList; the filter reads the first and
 * replaces the second, while getCount, getItem and getView read only filteredList. updateList
 * swaps both lists at once.
 */
package com.zaldanix.gbu_timetables.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.TextView

import com.zaldanix.gbu_timetables.R
import com.zaldanix.gbu_timetables.sql.FacultyData

import java.util.Locale

class FacultyAdapter(
    private val context: Context,
    private var originalList: List<FacultyData>
) : BaseAdapter() {

    /**
     * Starts out showing the whole list, the same list object as originalList.
     */
    private var filteredList: List<FacultyData> = originalList

    // Case-insensitive match of the query against teacher names
    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            val filteredData = mutableListOf<FacultyData>()

            // A null or empty query restores the full list.
            if (constraint.isNullOrEmpty()) {
                filteredData.addAll(originalList)
            } else {
                // The query is lowercased and then trimmed, so a query of only spaces becomes
                // empty and matches every name, since any string contains the empty string.
                val queryString =
                    constraint.toString().lowercase(Locale.ROOT).trim()

                for (data in originalList) {
                    if (data.TeacherName.lowercase(Locale.ROOT).contains(queryString)) {
                        filteredData.add(data)
                    }
                }
            }

            results.values = filteredData
            results.count = filteredData.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Filter runs performFiltering on a worker thread and this method on the main thread,
            // so the list swap and redraw happen where views may be touched.
            filteredList = results?.values as List<FacultyData>
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return filteredList.size
    }

    override fun getItem(position: Int): Any {
        return filteredList[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions in the filtered list, so the same teacher can get a different id after
        // filtering.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder

        // A recycled row reuses the holder stored in its tag and skips the view lookups.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.faculty_list_item, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val facultyData = getItem(position) as FacultyData

        holder.facultyNameTextView.text = facultyData.TeacherName
        holder.facultySchoolTextView.text = facultyData.TeacherSchool
        holder.facultyDepartmentTextView.text = facultyData.TeacherDepartment

        return view
    }

    fun updateList(newList: List<FacultyData>) {
        // Replacing both lists drops any active filter until the filter runs again.
        originalList = newList
        filteredList = newList
        notifyDataSetChanged()
    }

    fun getFilter(): Filter {
        return filter
    }

    private class ViewHolder(view: View) {
        val facultyNameTextView: TextView = view.findViewById(R.id.facultyNameTextView)
        val facultySchoolTextView: TextView = view.findViewById(R.id.facultySchoolTextView)
        val facultyDepartmentTextView: TextView = view.findViewById(R.id.facultyDepartmentTextView)
    }
}
