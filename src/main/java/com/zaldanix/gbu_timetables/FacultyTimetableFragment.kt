/*
 * Shows one teacher's classes for one day in a vertical list. onCreateView attaches the adapter,
 * which is created empty with the fragment. onViewCreated then reads the two arguments, asks the
 * ViewModel for that day's rows and passes each list it emits to the same adapter through setData.
 */
package com.zaldanix.gbu_timetables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldanix.gbu_timetables.adapter.ExpandableRecyclerViewFacultyAdapter
import com.zaldanix.gbu_timetables.sql.TimeTableViewModel
import kotlinx.coroutines.launch

/**
 * One day page of FacultyTimetableActivity: the classes of the teacher in "facultyId" on "day".
 */
class FacultyTimetableFragment : Fragment() {

    /**
     * Scoped to this fragment by viewModels(), so each day page has its own ViewModel instance.
     */
    private val viewModel: TimeTableViewModel by viewModels()
    private val adapter = ExpandableRecyclerViewFacultyAdapter(listOf())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_faculty_timetable, container, false)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes the empty string, so the query still runs with it instead of
        // failing on null.
        val facultyId = arguments?.getString("facultyId") ?: ""
        val day = arguments?.getString("day") ?: ""
        viewLifecycleOwner.lifecycleScope.launch {
            // Observing with viewLifecycleOwner rather than the fragment stops updates when the
            // view is destroyed, so a recreated view does not keep an old observer writing into
            // the adapter.
            viewModel.getTimetableDataForFaculty(facultyId, day).observe(viewLifecycleOwner) { data ->
                adapter.setData(data)
            }
        }
    }
}
