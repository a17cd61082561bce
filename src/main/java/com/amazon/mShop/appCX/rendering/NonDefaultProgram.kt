/*
 * Program launched over the retail program. Each getContentView call inflates a fresh shared frame
 * into the given activity, sets it as that activity's content and registers a fragment controller
 * bound to this program. isInitialized holds only while that frame belongs to the current
 * activity, and resumeProgramView puts a detached frame back.
 */
package com.amazon.mShop.appCX.rendering

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amazon.mShop.chrome.R
import com.amazon.mShop.chrome.extensions.StandardChromeExtension
import com.amazon.mShop.rendering.FragmentController

/**
 * A program launched over the retail program (a store mode, for instance). It shows its own frame
 * as the home activity's content; the default program puts its frame back when resumed.
 */
@Suppress("UNCHECKED_CAST")
class NonDefaultProgram(
    override var activity: Activity?,
    programID: String,
    tabs: Map<String, AppCXTab>,
    initialTabID: String,
    programListener: AppCXProgramListener?,
    val config: AppCXTabbedProgramConfig
) : AppCXTabbedProgramImpl(programID, tabs as Map<String, AppCXTabImpl>, initialTabID, programListener) {

    private var contentView: View? = null

    /**
     * False after the activity changes, because the frame was inflated with the earlier activity
     * as its context.
     */
    override fun isInitialized(): Boolean = contentView != null && contentView?.context === activity

    override fun getContentView(context: Context): View? {
        // A context that is not an activity returns null and leaves the program unchanged.
        val host = context as? Activity ?: return null
        activity = host
        val frame = LayoutInflater.from(host).inflate(R.layout.main_activity_frame, null) as ViewGroup
        // Replaces whatever the activity showed before, such as the default program's frame.
        host.setContentView(frame)
        contentView = frame
        val fragmentController = FragmentController()
        fragmentController.setChromeExtensionManager(this)
        registerExtension(StandardChromeExtension.FRAGMENT_CONTROLLER.name, fragmentController)
        attachToRoot(frame, fragmentController, host)
        return frame
    }

    override fun resumeProgramView() {
        val view = contentView ?: return
        // Only a frame with no parent is set again; a frame still attached is left in place.
        if (view.parent == null) {
            activity?.setContentView(view)
        }
    }
}
