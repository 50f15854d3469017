/*
 * Builds a credits screen from four TextViews. Two of them open other description fragments in a
 * shared container. The other two show text with a highlighted part that fires an ACTION_VIEW
 * intent for a fixed web address. The thanks text links only the contributor's name, which is
 * found by searching the string. The string resource is linked over its whole length. Each link
 * pairs a ClickableSpan with a ForegroundColorSpan over the same range, and it needs
 * LinkMovementMethod on its TextView or taps do nothing.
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

class DescriptionMainFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=  inflater.inflate(R.layout.fragment_description_main, container, false)
        // One colour is read from resources and reused for both highlighted ranges.
        val highlightColor = ContextCompat.getColor(requireContext(), R.color.Green)
        val awasthiTextView = view.findViewById<TextView>(R.id.awasthiSir_textview)
        val sameerTextView = view.findViewById<TextView>(R.id.sameer_textview)
        val varunTextView = view.findViewById<TextView>(R.id.varun_Textview)
        val thanksTextView = view.findViewById<TextView>(R.id.thanks_textview)

        // Each tap builds a new fragment instance and pushes it through loadFragment, so Back
        // returns to this screen.
        sameerTextView.setOnClickListener {
            loadFragment(DescriptionSameerFragment())
        }

        varunTextView.setOnClickListener {
            loadFragment(DescriptionVarunFragment())

        }

        val thanksText =
            "I would like to extend my thanks to Robert Williamson for his assistance in developing the notices feature."
        val spannable = SpannableString(thanksText)

        // Find the start and end index of the contributor's name
        val startIndex = thanksText.indexOf("Robert Williamson")
        // The name starts at index 36 and is 17 characters long, so the span runs from 36 up to
        // 53. If the name is missing from thanksText, indexOf gives -1 and setSpan throws, so the
        // text and the searched name must be edited together.
        val endIndex = startIndex + "Robert Williamson".length

        // Set the clickable span for the contributor's name
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = "https://chrisparker.example/developer/demo/index.html"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
        }
        // The start index is inclusive and the end is exclusive. EXCLUSIVE_EXCLUSIVE keeps the
        // span from growing if text is later inserted at either edge.
        spannable.setSpan(
            clickableSpan,
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Set the color for the span
        val colorSpan = ForegroundColorSpan(highlightColor)
        spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        thanksTextView.text = spannable
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan, and
        // the name would only look like a link.
        thanksTextView.movementMethod = LinkMovementMethod.getInstance()

        // The span below covers the resource's full length, so whatever text the resource holds
        // for the current locale is linked in full.
        val awasthiText = getString(R.string.dr_amit_k_awasthi)

        // Create a SpannableString
        val spannableString = SpannableString(awasthiText)

        // Create a ClickableSpan
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = "https://drlee.example"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
        }

        // Set the ClickableSpan over the whole name
        spannableString.setSpan(
            clickableSpan1,
            0,  // Start index
            awasthiText.length,  // End index
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Set the color for the span
        val colorSpan1 = ForegroundColorSpan(highlightColor)
        spannableString.setSpan(colorSpan1, 0, awasthiText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Set the SpannableString to the TextView
        awasthiTextView.text = spannableString

        // Enable movement method for clickable spans
        awasthiTextView.movementMethod = LinkMovementMethod.getInstance()

        return view

    }

    /**
     * Swaps out whatever sits in R.id.fragmentContainer of the parent manager, so that container
     * must exist in the host layout. The unnamed back stack entry lets Back pop straight back
     * here.
     */
    private fun loadFragment(fragment: Fragment) {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentContainer, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }
}
