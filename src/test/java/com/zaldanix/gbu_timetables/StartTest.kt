/*
 * Checks a start from the launcher: the manifest's launch intent names MainActivity. That activity
 * comes up with its drawer, its title, HomeFragment, a tap-target hint on the decor view, a
 * notification permission request and one enqueued unique work.
 */
package com.zaldanix.gbu_timetables

import android.Manifest
import android.content.Intent
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.getkeepsafe.taptargetview.TapTargetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun launcherStartsThemedMainScreenWithHintPermissionAndDailyWork() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle()

        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawerLayout) != null)
        assertEquals("GBU Timetables", activity.supportActionBar!!.title)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
        val decor = activity.window.decorView as ViewGroup
        assertTrue((0 until decor.childCount).any { decor.getChildAt(it) is TapTargetView })
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions
            .contains(Manifest.permission.POST_NOTIFICATIONS))
        // get() waits for the query. single() also requires that exactly one work carries that
        // name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("backgroundWork").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }
}
