// Stand-in for the view properties that the kotlin-android-extensions plugin generated for
// res/layout/activity_purchasedofflinecourses.xml (the plugin no longer exists in Kotlin 2): each
// one looks its view up by id in the activity. Only the views the code reads are listed.
package kotlinx.android.synthetic.main.activity_purchasedofflinecourses

import android.app.Activity
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar
import com.evlevex.client.R

/**
 * Throws if absent, unlike the plugin.
 */
val Activity.topBar: ToolCommBar get() = findViewById<ToolCommBar>(R.id.topBar)!!
