/*
 * Shows the sections of one school in a list and opens a section screen when a row is tapped.
 * newInstance stores a school number in the arguments. onCreateView maps that number to a school
 * code, asks the view model for the school's sections and copies each LiveData update into
 * itemList, which the adapter reads directly. A click looks the row up in that same list and
 * starts SectionActivity with the section's details as extras.
 */
package com.zaldanix.gbu_timetables

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.zaldanix.gbu_timetables.sql.SectionData
import com.zaldanix.gbu_timetables.sql.TimeTableViewModel

class SchoolFragment : Fragment() {
    private lateinit var adapter: ArrayAdapter<SectionData>
    /**
     * The adapter reads this exact list, so updates must clear and refill it in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private var itemList: MutableList<SectionData> = mutableListOf()
    private val viewModel: TimeTableViewModel by viewModels()

    companion object {
        // Numbers 1 to 7 select a school in onCreateView; any other number gives an empty school
        // code.
        fun newInstance(school : Int): SchoolFragment {
            val fragment = SchoolFragment()
            val bundle = Bundle().apply{
                putInt("school" , school)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val view = inflater.inflate(R.layout.fragment_school, container, false)
        val listView: ListView = view.findViewById(R.id.som_listview)

        adapter = object : ArrayAdapter<SectionData>(
            requireContext(),
            R.layout.custom_list_item,
            itemList
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var rowItem = convertView
                // Reuses the recycled row when the ListView passes one and inflates a new row only
                // when there is none.
                if (rowItem == null) {
                    rowItem = LayoutInflater.from(context).inflate(R.layout.custom_list_item, parent, false)
                }

                val textView1 = rowItem!!.findViewById<TextView>(R.id.textView1)
                val textView2 = rowItem.findViewById<TextView>(R.id.textView2)
                val item = getItem(position)
                // "Jordan" is shown when the item or its field is null.
                textView1.text = item?.SectionName ?: "Jordan" // Display section name
                textView2.text = item?.program_name ?: "Jordan" // Display program name

                // This runs each time a row is bound, and each call replaces the ListView's
                // previous click listener, so only one is active at a time.
                listView.setOnItemClickListener { _, _, position, _ ->
                    onItemClicked(position)
                }
                return rowItem!!
            }
        }

        listView.adapter = adapter

        // Fetch school-specific data based on the selected school
        val fetch_school: String = when (arguments?.getInt("school", 0)) {
            // For example, newInstance(2) stores 2, which selects "SOM"; a missing argument reads
            // as 0 and falls to the empty code.
            1 -> "SOICT"
            2 -> "SOM"
            3 -> "SOLJG"
            4 -> "SOBT"
            5 -> "SOVSAS"
            6 -> "SOHSS"
            7 -> "SOE"
            else -> ""
        }

        // Observe LiveData
        viewModel.getListOfAllSections(fetch_school).observe(viewLifecycleOwner) { sectionDataList ->
            // Update the adapter data when LiveData changes
            itemList.clear()
            itemList.addAll(sectionDataList)
            // The list was changed directly rather than through the adapter's own methods, so the
            // ListView redraws only after this call.
            adapter.notifyDataSetChanged()
        }
        return view
    }

    private fun onItemClicked(position: Int) {
        // The clicked position indexes itemList, so it is checked against the list's current size;
        // an out-of-range position shows a toast instead.
        if(position >= 0 && position < itemList.size) {
            val data = itemList[position]
            // Handle the item click based on the data at the given position
            val programName = data.program_name
            val sectionId = data.Section_Id
            val section_name = data.SectionName
            val sectionIntent = Intent(requireContext() , SectionActivity::class.java)
            // The receiving activity must read these extras with the same key strings.
            sectionIntent.putExtra("Section_Id" , sectionId)
            sectionIntent.putExtra("programName" , programName)
            sectionIntent.putExtra("SectionName" , section_name)
            startActivity(sectionIntent)
        } else {
            // Handle invalid position
            Toast.makeText(requireContext(), "Invalid position: $position", Toast.LENGTH_SHORT).show()
        }
    }
}
