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
import com.zaldanix.gbu_timetables.adapter.ExpandableRecyclerViewAdapter
import com.zaldanix.gbu_timetables.sql.TimeTableViewModel
import kotlinx.coroutines.launch

/**
 * One day page of SectionActivity: the classes of the section in "sectionId" on "day" ("1" Monday
 * to "7" Sunday).
 */
class TimetableFragment : Fragment() {

    private val viewModel: TimeTableViewModel by viewModels()
    private val adapter = ExpandableRecyclerViewAdapter(listOf())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_timetable2, container, false)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sectionId = arguments?.getString("sectionId") ?: ""
        val day = arguments?.getString("day") ?: ""
        // The ViewModel hands the LiveData out from a suspend function, so it is fetched in a
        // coroutine and then followed while this page's view lives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getDataWithSectionIdAndDay(sectionId, day).observe(viewLifecycleOwner) { data ->
                adapter.setData(data)
            }
        }
    }
}
