// Stand-in for the view properties that the kotlin-android-extensions plugin generated for
// res/layout/activity_payresult_ysyk.xml (the plugin no longer exists in Kotlin 2): each one looks
// its view up by id in the activity. Only the views the code reads are listed.
package kotlinx.android.synthetic.main.activity_payresult_ysyk

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX
import com.evlevex.client.R

/**
 * Throws if the view is absent; the plugin gave null.
 */
val Activity.scrollView: MyScrollViewX get() = findViewById<MyScrollViewX>(R.id.scrollView)!!
val Activity.ivCardBg: ImageView get() = findViewById<ImageView>(R.id.ivCardBg)!!
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Activity.tvExplain: TextView get() = findViewById<TextView>(R.id.tvExplain)!!
val Activity.iv_ToYSYK: ImageView get() = findViewById<ImageView>(R.id.iv_ToYSYK)!!
