/*
 * Shows a profile screen with a fixed drawable in a zoomable PhotoView and icons that start email,
 * web, chat and video intents. The video address is not in the code. It is read from a Realtime
 * Database key when its icon is tapped, so the link opened is whatever the database holds at that
 * moment. The lateinit views and the database reference are set in onCreateView before any click
 * listener can fire, so the handlers can use them without checks.
 */
package com.zaldanix.gbu_timetables.description

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zaldanix.gbu_timetables.R

class DescriptionSameerFragment : Fragment() {

    private lateinit var photoView: PhotoView
    private lateinit var youtubeIcon: ImageView
    private lateinit var database: DatabaseReference
    private lateinit var youtubeUrl: String
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_description_sameer, container, false)
        photoView = view.findViewById(R.id.photoView)
        youtubeIcon = view.findViewById(R.id.youtube_icon)

        // This only creates the reference; nothing is read until the video icon is tapped.
        database=FirebaseDatabase.getInstance().getReference("demoYoutubeUrl")
        // Glide.with(this) ties the load to the fragment's lifecycle, so the request stops when
        // the fragment is destroyed.
        Glide.with(this)
            .load(R.drawable.person)
            .into(photoView)

        // Reset the image dimensions when the photo is tapped
        photoView.setOnClickListener {
            resetPhotoView()
        }

        val emailIcon = view.findViewById<ImageView>(R.id.email_icon)
        val linkedinIcon = view.findViewById<ImageView>(R.id.linkedin_icon)
        val whatsappIcon = view.findViewById<ImageView>(R.id.whatsapp_icon)

        emailIcon.setOnClickListener {
            sendEmail("chris.parker@mail.example")
        }

        linkedinIcon.setOnClickListener {
            openLink("https://www.linkedin.com/in/chris-parker-example/")
        }

        whatsappIcon.setOnClickListener {
            openWhatsApp("+15555550100")  // International format without spaces
        }
        youtubeIcon.setOnClickListener {
            // The context is taken at tap time and passed on, so the toasts shown later use the
            // context that was attached when the icon was pressed.
            fetchAndOpenYouTubeLink(requireContext())
        }

        return view
    }
    private fun fetchAndOpenYouTubeLink(context:Context) {
        // Reads the value once and then detaches. A missing or empty value shows a toast instead
        // of opening anything; a reply after the fragment has left its activity is dropped.
        database.addListenerForSingleValueEvent(object : ValueEventListener {

            override fun onDataChange(snapshot: DataSnapshot) {
                // startActivity in openLink needs the fragment attached to its activity, which is
                // why this check comes first.
                if (!isAdded) return
                // getValue gives null when the key holds nothing, and the test below treats that
                // the same as an empty string.
                val url=snapshot.getValue(String::class.java)
                if(!url.isNullOrEmpty()){
                    openLink(url)
                }else{
                    Toast.makeText(context, "No YouTube link available", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(context, "Failed to load YouTube link", Toast.LENGTH_SHORT).show()
            }
        })
    }


    private fun openLink(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    // Function to open email intent
    private fun sendEmail(email: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // The mailto scheme with ACTION_SENDTO limits the apps that can answer to ones that
            // handle email.
            data = Uri.parse("mailto:$email")
        }
        startActivity(intent)
    }

    // Function to open WhatsApp chat
    private fun openWhatsApp(phoneNumber: String) {
        // The number goes into the path unchanged, so any characters it contains end up in the URL
        // exactly as given.
        val url = "https://wa.me/$phoneNumber"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    private fun resetPhotoView() {
        val layoutParams = photoView.layoutParams
        // These are raw pixels, not dp, so the shown size varies with screen density. Reassigning
        // layoutParams and calling requestLayout are what make the new size take effect.
        layoutParams.width = 800 // Set default width
        layoutParams.height = 1000 // Set default height
        photoView.layoutParams = layoutParams
        photoView.requestLayout() // Request layout to apply changes
    }
}
