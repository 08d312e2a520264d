// Stand-in for the view properties that the kotlin-android-extensions plugin generated for
// res/layout/activity_offline_class_detail.xml (the plugin no longer exists in Kotlin 2): each one
// looks its view up by id in the activity. Only the views the code reads are listed.
package kotlinx.android.synthetic.main.activity_offline_class_detail

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar
import com.evlevex.client.R

/**
 * Each getter here calls findViewById on every read and throws at once on a missing id, while the
 * plugin's properties cache found views per activity and give null for a missing id.
 */
val Activity.topbar: ToolCommBar get() = findViewById<ToolCommBar>(R.id.topbar)!!
val Activity.myxScrollView: MyXScrollView get() = findViewById<MyXScrollView>(R.id.myxScrollView)!!
val Activity.ivBg: ImageView get() = findViewById<ImageView>(R.id.ivBg)!!
val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Activity.tvPageviews: TextView get() = findViewById<TextView>(R.id.tvPageviews)!!
val Activity.tvCollectNum: TextView get() = findViewById<TextView>(R.id.tvCollectNum)!!
val Activity.tvValidityPeriod: TextView get() = findViewById<TextView>(R.id.tvValidityPeriod)!!
val Activity.tvAddress: TextView get() = findViewById<TextView>(R.id.tvAddress)!!
val Activity.tvRegisteredNum: TextView get() = findViewById<TextView>(R.id.tvRegisteredNum)!!
val Activity.tvParticipantNum: TextView get() = findViewById<TextView>(R.id.tvParticipantNum)!!
val Activity.rvParticipantList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvParticipantList)!!
val Activity.rvMemberList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvMemberList)!!
val Activity.webview: WebView get() = findViewById<WebView>(R.id.webview)!!
val Activity.liBottom: View get() = findViewById<View>(R.id.liBottom)!!
val Activity.ivCollect: ImageView get() = findViewById<ImageView>(R.id.ivCollect)!!
val Activity.tvCollect: TextView get() = findViewById<TextView>(R.id.tvCollect)!!
val Activity.tvIndividualShopping: TextView get() = findViewById<TextView>(R.id.tvIndividualShopping)!!
val Activity.tvInitiateAGroup: TextView get() = findViewById<TextView>(R.id.tvInitiateAGroup)!!
