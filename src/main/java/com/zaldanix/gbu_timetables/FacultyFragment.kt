/*
 * Shows a searchable list of faculty and opens a timetable screen for the tapped entry. The view
 * model's faculty list is observed into the adapter, each search edit goes to the adapter's
 * filter, and a tap passes that item's id and name as intent extras.
 */
package com.zaldanix.gbu_timetables

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zaldanix.gbu_timetables.adapter.FacultyAdapter
import com.zaldanix.gbu_timetables.sql.FacultyData
import com.zaldanix.gbu_timetables.sql.TimeTableViewModel

class FacultyFragment : Fragment() {

    private lateinit var listView: ListView
    private lateinit var searchView: SearchView
    private val viewModel: TimeTableViewModel by viewModels()
    private lateinit var facultyAdapter: FacultyAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_faculty, container, false)

        listView = view.findViewById(R.id.faculty_listview)
        searchView = view.findViewById(R.id.faculty_search)
        // The adapter starts empty, so no rows show until the observed list arrives.
        facultyAdapter = FacultyAdapter(requireContext(),ArrayList())
        listView.adapter = facultyAdapter

        // Tying the observer to viewLifecycleOwner stops updates once the fragment's view is
        // destroyed; a null list would throw here.
        viewModel.getAllFacultyNames().observe(viewLifecycleOwner) { facultyList ->
            facultyAdapter.updateList(facultyList!!)
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false
            override fun onQueryTextChange(newText: String?): Boolean {
                facultyAdapter.getFilter().filter(newText)
                return false
            }
        })

        listView.setOnItemClickListener() { _, _, position, _ ->
            val faculty = facultyAdapter.getItem(position) as FacultyData
            val intent = Intent(requireContext(),FacultyTimetableActivity::class.java)
            // Extra keys are case-sensitive, so any reader must use exactly facultyId and
            // TeacherName.
            intent.putExtra("facultyId",faculty.faculty_id)
            intent.putExtra("TeacherName",faculty.TeacherName)
            startActivity(intent)
        }


        return view
    }
}
