// Stand-in for the view properties that the kotlin-android-extensions plugin generated for
// res/layout/activity_offline_class.xml (the plugin no longer exists in Kotlin 2): each one looks its
// view up by id in the activity. Only the views the code reads are listed.
package kotlinx.android.synthetic.main.activity_offline_class

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar
import com.evlevex.client.R

/**
 * Uncached, and throws if the view is absent; the plugin's cached lookup gave null.
 */
val Activity.topBar: ToolCommBar get() = findViewById<ToolCommBar>(R.id.topBar)!!
val Activity.tvYear: TextView get() = findViewById<TextView>(R.id.tvYear)!!
val Activity.rvMonth: RecyclerView get() = findViewById<RecyclerView>(R.id.rvMonth)!!
val Activity.divide: View get() = findViewById<View>(R.id.divide)!!
val Activity.rvOfflineClass: RecyclerView get() = findViewById<RecyclerView>(R.id.rvOfflineClass)!!
val Activity.linTotal: View get() = findViewById<View>(R.id.linTotal)!!
val Activity.tvNum: TextView get() = findViewById<TextView>(R.id.tvNum)!!
val Activity.tvTotalPrice: TextView get() = findViewById<TextView>(R.id.tvTotalPrice)!!
