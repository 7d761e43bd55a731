/*
 * Shows a children's space entry screen and decides whether the user may enter the space. A tap on
 * the bottom button passes a debounce, then checks lock-to-app and device security. It then checks
 * the first-run preference "key_first_select_start" and either opens ChildrenAppListActivity for a
 * result or asks ChildSpaceManager to open the space and finishes. onActivityResult repeats the
 * security and first-run checks for request code 103, and for code 1000 clears the first-run flag
 * when the result is RESULT_OK. When the manager reports no agreed statement, a statement dialog
 * is shown from onCreate. Its callbacks either record agreement or close the activity.
 */
package com.coloros.childrenspace.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.preference.PreferenceManager

import com.coloros.lanmenix.R
import log.Logger as AppLog
import statistics.Analytics
import com.coloros.lanmenix.utils.RalraRenManager as ChildSpaceManager
import app.lanmenix.ChildrenDialogs as DialogHelper
import app.lanmenix.PasswordUtils as PermissionUtils
import app.lanmenix.ChildrenPrefs as PreferenceHelper
import com.coloros.childrenspace.utils.RegionUtils
import com.coloros.lanmenix.view.widget.BaseActivity
import com.coloros.lanmenix.view.ChildrenAppListActivity
import com.coui.appcompat.dialog.panel.b_2
import com.coui.appcompat.widget.COUIButton
import com.coui.appcompat.widget.COUIFullPageStatement
import com.coui.appcompat.widget.COUIPanelConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ChildrenSettings : BaseActivity() {

    private val tag = "ChildrenStart"

    /**
     * Starts at -1 so the first tap always passes the debounce, since elapsed realtime minus -1 is
     * never below 500.
     */
    private var lastClickTime: Long = -1

    private var dialog: b_2? = null
    /**
     * Assigned only inside showStatementDialog, so reading it before that method runs throws.
     */
    private lateinit var statement: COUIFullPageStatement

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.d(tag, "onCreate")
        Analytics.logEvent(this, "event_child_space_enter")
        setContentView(R.layout.activity_children_start)
        // Wires the button and may open the statement dialog, so it must run after setContentView
        // has inflated the layout.
        initBottomButton()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.d(tag, "onActivityResult requestCode= $requestCode ,resultCode= $resultCode")
        // Code 103 is not started in this class. Its result is acted on only when the device is
        // now secure, and any other outcome leaves the screen open.
        if (requestCode == 103) {
            if (PermissionUtils.isDeviceSecure(this)) {
                // A missing preference counts as true, so a fresh install goes to the app list
                // first.
                if (PreferenceHelper.getBoolean(
                        this,
                        "key_first_select_start",
                        true
                    )
                ) {
                    val i = Intent(this, ChildrenAppListActivity::class.java)
                    i.putExtra("key_first_select_start", true)
                    startActivityForResult(i, 1000)
                } else {
                    ChildSpaceManager.instance.openRalraRen(this)
                    finish()
                }
            }
        } else if (requestCode == 1000) {
            // Only RESULT_OK clears the first-run flag. A cancelled app list leaves it true, so
            // the next entry shows the list again.
            if (resultCode == Activity.RESULT_OK) {
                PreferenceHelper.putBoolean(
                    this,
                    "key_first_select_start",
                    false
                )
                // 设置成功，进入儿童空间
                ChildSpaceManager.instance.openRalraRen(this)
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes once on the down event and skips an activity that is already finishing or
            // destroyed. False is returned for every key, including back.
            if (event.action == KeyEvent.ACTION_DOWN && !isFinishing && !isDestroyed) {
                finish()
            }
        }
        return false
    }

    private fun initBottomButton() {
        val bottomButton = findViewById<COUIButton>(R.id.bottom_menu_button)
        bottomButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Ignore repeated taps within 500 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                // Updated only for accepted taps. For taps at 1000, 1300 and 1600 ms, the one at
                // 1300 is ignored (300 after 1000) and the one at 1600 runs (600 after 1000).
                lastClickTime = SystemClock.elapsedRealtime()
                Analytics.logEvent(this@ChildrenSettings, "event_enter_space")
                // Checked before device security, so with lock-to-app on, only the cannot-enter
                // dialog appears, whatever the password state.
                if (ChildSpaceManager.instance
                        .isLockToAppEnabled(this@ChildrenSettings)
                ) {
                    DialogHelper.showCannotEnterDialog(this@ChildrenSettings, null)
                } else {
                    if (!PermissionUtils.isDeviceSecure(this@ChildrenSettings)) {
                        DialogHelper.showSetPasswordDialog(this@ChildrenSettings, null)
                    } else {
                        // Same branch as in onActivityResult. Changing the key or its default here
                        // without changing it there makes the two paths disagree.
                        if (PreferenceHelper.getBoolean(
                                this@ChildrenSettings,
                                "key_first_select_start",
                                true
                            )
                        ) {
                            val i =
                                Intent(this@ChildrenSettings, ChildrenAppListActivity::class.java)
                            i.putExtra("key_first_select_start", true)
                            startActivityForResult(i, 1000)
                        } else {
                            ChildSpaceManager.instance.openRalraRen(this@ChildrenSettings)
                            finish()
                        }
                    }
                }
            }
        })
        // Runs on every onCreate, so the dialog is shown again until agreement is recorded.
        if (!ChildSpaceManager.instance.isStatementAgreed(this@ChildrenSettings)) {
            showStatementDialog()
        }
    }

    private fun showStatementDialog() {
        // Picks between the two statement texts only. Every other label is the same in both
        // regions.
        val mIsChinaRegion = RegionUtils.isChinaRegion(this)
        dialog = b_2(this, R.style.DefaultBottomSheetDialog)
        statement = COUIFullPageStatement(this)
        statement.setExitButtonText(statement.resources.getString(R.string.child_exit))
        statement.setButtonText(statement.resources.getString(R.string.coui_allow_text))
        statement.setTitleText(statement.resources.getString(R.string.child_statement_title))
        statement.setAppStatement(
            if (mIsChinaRegion) statement.resources.getString(R.string.child_page_statement_statement_s) else statement.resources.getString(
                R.string.child_page_statement_statement
            )
        )
        statement.setButtonListener(object : COUIFullPageStatement.a_2 {
            override fun a() {
                // Written with apply, so the flag is saved asynchronously before the dialog is
                // dismissed.
                PreferenceManager.getDefaultSharedPreferences(this@ChildrenSettings)
                    .edit()
                    .putBoolean("is_statement_agree", true)
                    .apply()
                Analytics.logEvent(
                    this@ChildrenSettings,
                    "event_child_space_statement_use"
                )
                AppLog.i(tag, "onBottomButtonClick")
                dialog?.dismiss()
            }

            // Closes the whole activity rather than only the dialog, so the screen cannot be used
            // without agreeing.
            override fun b() {
                finish()
            }
        })
        dialog?.run {
            setCanceledOnTouchOutside(false)
            // Not cancelable, no outside-touch dismissal and no dragging. The listener callbacks
            // and the back handler below are the only exits.
            setCancelable(false)
            val behavior: BottomSheetBehavior<FrameLayout> = e()
            behavior.setDraggable(false)
            setContentView(statement)
            val dragableLinearLayout: COUIPanelConstraintLayout = a()
            val dragView: ImageView = dragableLinearLayout.dragView
            // Hidden rather than removed, so the layout keeps its space.
            dragView.visibility = View.INVISIBLE
            // Back ends the activity and consumes the key. Other keys return false and are left to
            // default handling.
            setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish()
                    return@OnKeyListener true
                }
                false
            })
        }
        dialog?.show()
    }
}
