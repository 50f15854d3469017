/*
 * Fills a RecyclerView with one row per ApiResponse, showing its details, date and depart text.
 * Each row's title is styled by whether that item's id is in a set of opened ids. Taps go back out
 * through onItemClick, and setOpenedIds swaps in a new set and redraws the rows so the read and
 * unread styling stays current.
 */
package com.zaldanix.gbu_timetables.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zaldanix.gbu_timetables.R
import com.zaldanix.gbu_timetables.notice.ApiResponse

class PdfAdapter(
    private var pdfList: List<ApiResponse>,
    private var openedIds: Set<String>,
    private val onItemClick: (ApiResponse) -> Unit
) : RecyclerView.Adapter<PdfAdapter.PdfViewHolder>() {

    /**
     * Looks up the three text views once per inflated row, so binding a recycled row needs no
     * further findViewById calls.
     */
    class PdfViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pdfName: TextView = itemView.findViewById(R.id.pdftextView)
        val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
        val departTextView: TextView = itemView.findViewById(R.id.pdfDepart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pdf, parent, false)
        return PdfViewHolder(view)
    }

    override fun onBindViewHolder(holder: PdfViewHolder, position: Int) {
        val pdf = pdfList[position]
        holder.pdfName.text = pdf.details

        // Set the date and depart
        holder.dateTextView.text = pdf.date ?: "00/00/2024"
        // A null date or depart falls back to a fixed string, so a recycled row never keeps the
        // previous item's text.
        holder.departTextView.text = pdf.depart ?: "Admin"  // Set the depart if available


        // Masks uiMode down to its night bits, so this is true only when the system is in dark
        // theme; it picks the title colours below.
        val isNightMode = (holder.itemView.context.resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES

        // Style based on whether PDF is opened
        if (openedIds.contains(pdf.id)) {
            holder.pdfName.setTypeface(null, android.graphics.Typeface.NORMAL)
            holder.pdfName.setTextColor(
                ContextCompat.getColor(holder.itemView.context,
                if (isNightMode) R.color.platinum else R.color.charcoal)
            )
        } else {
            // Ids missing from openedIds count as unopened and are drawn bold in full black or
            // white, to stand out from the softer opened colours.
            holder.pdfName.setTypeface(null, android.graphics.Typeface.BOLD)
            holder.pdfName.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    if (isNightMode) R.color.white else android.R.color.black
                )
            )
            holder.pdfName.textSize = 14f
        }

        // The listener is set again on every bind, so a recycled row reports the item now at its
        // position, not the one it held before.
        holder.itemView.setOnClickListener {
            onItemClick(pdf)
        }
    }

    override fun getItemCount(): Int = pdfList.size

    // Updates the opened IDs and refreshes the list
    fun setOpenedIds(openedIds: Set<String>) {
        this.openedIds = openedIds
        // Redraws every row, since any of them may switch between bold and normal when the set
        // changes.
        notifyDataSetChanged()
    }
}
