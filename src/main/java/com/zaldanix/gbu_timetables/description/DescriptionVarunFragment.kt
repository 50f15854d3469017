/*
 * Fills three TextViews whose whole text becomes a green link, each firing an ACTION_VIEW intent
 * for a fixed web address. The span ranges are typed in as numbers rather than computed from the
 * strings, so each end index must equal the length of its string.
 */
package com.zaldanix.gbu_timetables.description

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zaldanix.gbu_timetables.R

class DescriptionVarunFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view =  inflater.inflate(R.layout.fragment_description_varun, container, false)
        val textColor = ContextCompat.getColor(requireContext(), R.color.Green)

        val varunTextView = view.findViewById<TextView>(R.id.varun_Textview)
        val text = "Developed by <Jane Smith>"
        // The range 0 to 25 covers the whole text, which is exactly 25 characters long. If the
        // text is shortened without lowering endIndex, setSpan throws an
        // IndexOutOfBoundsException.
        val startIndex = 0
        val endIndex = 25
        val ritikTextView = view.findViewById<TextView>(R.id.Ritik_Textview)
        val sourceCode=view.findViewById<TextView>(R.id.source_Code)

        val spannable1 = SpannableString(text)

        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = "https://janesmith.example"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
        }
        // The click span and the colour span share one range, so the coloured part and the
        // tappable part always match.
        spannable1.setSpan(
            clickableSpan1,
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val colorSpan1 = ForegroundColorSpan(textColor)
        spannable1.setSpan(colorSpan1, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        varunTextView.text = spannable1
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the span is
        // drawn but never fires.
        varunTextView.movementMethod = LinkMovementMethod.getInstance()


        val text2 = "Share Timetable feature by Alex Johnson"
        val startIndex2 = 0
        // 39 is the full length of text2, so this link also covers the whole line.
        val endIndex2 = 39
        val spannable2 = SpannableString(text2)

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = "https://alexjohnson.example"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
        }
        spannable2.setSpan(clickableSpan2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val colorSpan2 = ForegroundColorSpan(textColor)
        spannable2.setSpan(colorSpan2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ritikTextView.text = spannable2
        ritikTextView.movementMethod = LinkMovementMethod.getInstance()


        val text3 = "Source code : https://janesmith.example/src/GBU_Timetables"
        val startIndex3 = 0
        // 58 is text3's full length, so the label as well as the address is part of the link.
        val endIndex3 = 58
        val spannable3 = SpannableString(text3)

        val clickableSpan3 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The address opened is written separately from the one shown in text3, so the two
                // must be edited together to keep what is shown and what opens in step.
                val url = "https://janesmith.example/src/GBU_Timetables"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
        }
        spannable3.setSpan(clickableSpan3, startIndex3, endIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val colorSpan3 = ForegroundColorSpan(textColor)
        spannable3.setSpan(colorSpan3, startIndex3, endIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sourceCode.text = spannable3
        sourceCode.movementMethod = LinkMovementMethod.getInstance()
        return view

    }


}
