/*
 * Lists the installed apps and lets the user uninstall, back up, share, launch or open details for
 * them, either one at a time or through a multi-selection mode. onCreate sets up the views and
 * starts a background thread that loads the user and system app lists, builds the AppListAdapter,
 * then posts InitUiUpdateTask back to the UI thread. Row click handlers read the row index from
 * the clicked view's tag; while the adapter is in selection mode, they toggle that row instead of
 * acting on it. Uninstall and backup both work from appInfoList: uninstall takes one entry per
 * system delete screen and continues from onActivityResult, while backup copies every listed APK
 * on a worker thread behind a progress dialog the user cannot cancel.
 */
package com.solrivo.android.module_ocr.appmgr.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bddroid.android.prepsinhala.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.play.core.splitcompat.SplitCompat
import com.rey.material.app.DialogFragment
import com.rey.material.app.SimpleDialog
import com.solrivo.android.main.ads.MasterBannerLoader
import com.solrivo.android.main.utility.ConfirmDialogListener
import com.solrivo.android.main.utility.PrefsStore
import com.solrivo.android.main.utility.Util
import com.solrivo.android.module_ocr.appmgr.adapters.ApkInfoExtractor
import com.solrivo.android.module_ocr.appmgr.adapters.AppListAdapter
import com.solrivo.android.module_ocr.appmgr.model.AppInfo
import com.solrivo.android.module_ocr.appmgr.model.AppManagerData

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.util.Collections
import java.util.Objects

/**
 * The activity owns all of its state, so the static-style helpers in the companion object receive
 * the activity and read or write its fields directly.
 */
class APPManaagerActivity : AppCompatActivity() {
    /**
     * Released in onDestroy; any exception from destroy is only printed.
     */
    private var bannerLoader: MasterBannerLoader? = null
    /**
     * Recreated by every backupApps call, and its child views are cached in the fields below so
     * the copy thread's UI callbacks can update them.
     */
    private var progressDialog: AlertDialog? = null
    private var titleView: TextView? = null
    private var sizeView: TextView? = null
    private var iconView: ImageView? = null
    private var progressBar: SeekBar? = null
    private var progressInfoView: TextView? = null

    /**
     * Shared work list for uninstall and backup. processUninstallQueue consumes it from the front,
     * and the permission callbacks back it up again later, so it must hold the chosen apps before
     * requestStoragePermission is called.
     */
    lateinit var appInfoList: ArrayList<AppInfo>
    /**
     * The app being uninstalled right now, or the app whose row popup menu is open.
     */
    lateinit var pendingApp: AppInfo

    /**
     * The list the adapter is built over; it starts as a copy of the user apps.
     */
    private lateinit var appListAlternate: ArrayList<AppInfo>


    internal var adapter: AppListAdapter? = null

    /**
     * Index of the last chosen sort option (0 initial, 1 name ascending, 2 name descending),
     * preselected when the sort dialog opens again.
     */
    private var sortOrder = 0

    /****************************Common Variables********************************/
    private var firstPermissionRequest =  true
    /**
     * Passed to startActivityForResult for each uninstall. onActivityResult tells it apart from
     * storagePermissionRequestCode.
     */
    private val uninstallRequestCode = 101
    /**
     * Only passed through showSortDialog to sortApps; it is never used with
     * startActivityForResult.
     */
    private val sortDialogRequestCode = 100
    lateinit var activityContext: Context
    var tabTitles: Array<String>? = null

    /**
     * Both count texts start with a space and are replaced by loadInitValues, for example " 42".
     */
    var userCountText: String? = " "
    var systemCountText: String? = " "
    lateinit var appList: MutableList<AppInfo>
    lateinit var userAppList: MutableList<AppInfo>
    lateinit var systemAppList: MutableList<AppInfo>

    lateinit var emptyListView: TextView
    private var initValues: AppManagerData? = null
    lateinit var appCounterView: TextView
    internal var layoutManager: GridLayoutManager? = null
    lateinit var recyclerView: RecyclerView
    lateinit var selectedCountView: TextView
    lateinit var selective_content: View

    lateinit var appTypeSpinner: Spinner


    /**
     * Uninstalls the queued apps one at a time. It removes the head of appInfoList and opens the
     * system delete screen for it. onActivityResult calls back here when that screen closes,
     * whether or not the user confirmed. Example: with the queue [A, this app, B], A's screen
     * opens first; on its result this app is skipped by recursion and B's screen opens; on B's
     * result the queue is empty and the list is pruned.
     */
    private fun processUninstallQueue() {
        if (appInfoList.size > 0) {
            val info = appInfoList[0]
            appInfoList.removeAt(0)
            // The activity's own package is never offered for uninstall.
            if (info.appPackage == packageName) {
                processUninstallQueue()
            } else {
                pendingApp = info
                val packageURI = Uri.parse("package:" + info.appPackage)
                val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
                startActivityForResult(uninstallIntent, uninstallRequestCode)
            }
        } else {
            // Once the queue is empty, every row whose package is no longer installed is dropped,
            // so cancelled uninstalls keep their rows.
            recyclerView = findViewById(R.id.recycler_view_Apps)
            recyclerView.adapter = null
            // The iterator removes entries from adapter.items in place while the adapter is
            // detached. It is reattached and fully notified afterwards.
            val iterator = adapter?.items?.listIterator() as MutableListIterator<AppInfo>
            while (iterator.hasNext()) {
                if (!Util.isAppInstalled(this, iterator.next().appPackage)) {
                    iterator.remove()
                }
            }

            recyclerView.adapter = adapter
            adapter?.notifyDataSetChanged()
        }
    }

    private val storagePermissionRequestCode = 100
    /**
     * Does nothing below Android M, where the permission is granted at install time. On the very
     * first request, a stored flag marks it as first and is then cleared. On later requests,
     * firstPermissionRequest follows shouldShowRequestPermissionRationale, which is false once the
     * user has chosen not to be asked again. onRequestPermissionsResult uses this to pick its
     * denial dialog.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        if(PrefsStore.getBoolean(this, "b39", true)) {
            firstPermissionRequest = true
            PrefsStore.setBoolean(this, "b39", false)}
        else{firstPermissionRequest = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)}
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), storagePermissionRequestCode)
    }

    /**
     * Listener that does nothing, used for the plain denial notice that only has an OK button.
     */
    class PermissionDeniedCallback : ConfirmDialogListener {
        override fun onCancel() {}
        override fun onConfirm() {}
    }

    /**
     * Closes the backup progress dialog before showing the failure text in a confirm dialog.
     */
    protected fun onBackupFailed(msg: String) {
        progressDialog?.dismiss()
        Util.showConfirmDialog(this, "Application Backup:", "Failed: $msg", "OK", null, null)
    }

    protected fun onBackupSuccess() {
        progressDialog?.dismiss()
        Util.showConfirmDialog(this, "Application Backup", "Successful", "OK", null, null)
    }

    /**
     * Lets this activity load code and resources from installed split APKs, through Play Core's
     * SplitCompat.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        SplitCompat.install(this)
        SplitCompat.installActivity(this)
    }

    /**
     * A result with the storage code comes back from the app settings screen opened in
     * onRequestPermissionsResult. The permission is checked again there, and the pending backup of
     * appInfoList resumes if it was granted. A result with the uninstall code advances the
     * uninstall queue.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == storagePermissionRequestCode) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                backupApps(appInfoList)
            } else {
                Util.showToast(this, "Storage Permission is not given. Provide the permission to execute BACKUP", Toast.LENGTH_LONG)
            }
        } else if (requestCode == uninstallRequestCode) {
            processUninstallQueue()
        }
    }

    /**
     * Back first leaves selection mode, and a second press closes the activity.
     */
    override fun onBackPressed() {
        if (adapter != null && adapter?.isSelectionMode!!) {
            clearSelection()
            return
        }

        super.onBackPressed()
    }

    /**
     * Backs up a single row's app. On Android M and above without write permission, the app is
     * left in appInfoList and backupApps runs from the permission callback instead.
     */
    fun onBackupClick(view: View) {
        val index = view.tag as Int
        if (adapter?.isSelectionMode!!) {
            adapter?.toggleSelection(index)
            updateSelectionViews()
            return
        }

        appInfoList = ArrayList()
        appInfoList.add(adapter!!.getItem(index))

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ){
            backupApps(appInfoList)
        }
        else{
            requestStoragePermission()
        }

}

/**
 * Flips the header check box itself and selects or clears every row to match its new state.
 */
fun onCheckAll(view: View) {
    val checkBox = findViewById<CheckBox>(R.id.cb)
    val select = !checkBox.isChecked
    checkBox.isChecked = select
    adapter?.selectAll(select)
    updateSelectionViews()
}

/**
 * The theme is applied before super.onCreate so that it takes effect for the inflated layout.
 */
override fun onCreate(savedInstanceState: Bundle?) {
    Util.applyTheme(this)
    super.onCreate(savedInstanceState)

    Util.applyWindowFlags(this)
    setContentView(R.layout.app_mgr_activity)

    try {
        // A missing action bar only prints a stack trace.
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    appList = ArrayList()
    selective_content = findViewById(R.id.selective_content)
    recyclerView = findViewById(R.id.recycler_view_Apps)
    selectedCountView = findViewById(R.id.count_selected_app)
    tabTitles = arrayOf("User Apps", "System Apps")
    appCounterView = findViewById(R.id.app_Counter_App_Manager)
    emptyListView = findViewById(R.id.list_empty_Apps_Appmanager)
    appTypeSpinner = findViewById(R.id.spinner_App_Type)
    initValues = AppManagerData()
    userAppList = ArrayList()
    systemAppList = ArrayList()
    appListAlternate = ArrayList()
    activityContext = this

    val appTypeAdapter = ArrayAdapter.createFromResource(activityContext, R.array.spinner_app_type, R.layout.custom_spinner)
    appTypeSpinner.setAdapter(appTypeAdapter)

    ApkInfoExtractor(this)
    // A grid with one column lays the rows out as a single vertical list.
    layoutManager = GridLayoutManager(activityContext, 1)

    // load the app lists off the main thread
    Thread{loadInitValues(this, activityContext)}.start()

    // The spinner stays disabled until the background load below has finished.
    appTypeSpinner.setSelected(false)
    appTypeSpinner.setEnabled(false) // Spinner to be disabled when the loading window is enabled

    bannerLoader = MasterBannerLoader(this, "ca-app-pub-0000000000000000/0000000000",findViewById(R.id.templateContainer))
}

/**
 * Util.setupMenu adjusts the inflated menu before the default handling runs.
 */
override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.apps_manager, menu)
    Util.setupMenu(this, menu)

    return super.onCreateOptionsMenu(menu)
}

override fun onDestroy() {
    try {
        bannerLoader?.destroy()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    super.onDestroy()
}

/**
 * Opens the system details screen for the row's package, or toggles the row while in selection
 * mode.
 */
fun onDetailsAppClick(view: View) {
    val index = view.tag as Int
    if (adapter?.isSelectionMode!!) {
        adapter?.toggleSelection(index)
        updateSelectionViews()
        return
    }

    val info = adapter?.getItem(index)
    Util.openAppDetails(activityContext, info?.appPackage)
}

/**
 * Launches the row's app, or toggles the row while in selection mode.
 */
fun onLaunchClick(view: View) {

    val index = view.tag as Int
    if (adapter?.isSelectionMode!!) {
        adapter?.toggleSelection(index)
        updateSelectionViews()
        return
    }

    val info = adapter?.getItem(index)
    Util.launchApp(info?.appPackage, activityContext)
}

/**
 * Shows a per-row popup. pendingApp is set first because the listener reads it later, when an item
 * is tapped. The ids 0, 1 and 2 of the items added below must match the when branches.
 */
fun onMoreOptionClick(view: View) {
    val clickIndex = view.tag as Int
    if (adapter?.isSelectionMode!!) {
        adapter?.toggleSelection(clickIndex)
        updateSelectionViews()
        return
    }

    pendingApp = adapter!!.getItem(clickIndex)
    val popupMenu = Util.createPopupMenu(this, view)
    popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener{
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            when (item?.itemId) {
                0 -> {
                    // Shares the installed APK file of the app.
                    val apkPath = Util.getApkPath(packageManager, pendingApp.appPackage)
                    Util.shareFile(this@APPManaagerActivity, apkPath, Intent.ACTION_SEND)
                    return true
                }
                1 -> {
                    Util.launchApp(pendingApp.appPackage, activityContext)
                    return true
                }
                2 -> {
                    Util.openAppDetails(activityContext, pendingApp.appPackage)
                    return true
                }
            }
            return true
        }
    })

    popupMenu.menu.add(1, 0, 0, "Share")
    popupMenu.menu.add(1, 1, 0, "Launch")
    popupMenu.menu.add(1, 2, 0, "Details")
    popupMenu.show()
}

/**
 * The option-menu item only shows a toast. Every other item, including the home/up arrow, finishes
 * the activity.
 */
override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Handle item selection
    when (item.itemId) {
        R.id.action_option_menu -> {
            Toast.makeText(this, "file browser will start from here", Toast.LENGTH_LONG).show()
            return true
        }
        else -> {
            finish()
            return false
        }
    }
}

/**
 * On denial, firstPermissionRequest picks the dialog. When it is false, meaning the system will no
 * longer show its own prompt, the user is offered the app settings screen, and returning from it
 * is handled in onActivityResult. When it is true, only a notice is shown.
 */
override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    if (requestCode == storagePermissionRequestCode) {
        // An empty result array, which happens when the request is interrupted, counts as a
        // denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            backupApps(appInfoList)
        } else {

            if(!firstPermissionRequest) {
                Util.showConfirmDialog(
                    this,
                    "Storage Permission Denied!!",
                    "Storage Permission is required for this feature \n" +
                            "Do you want to launch permission screen to provide the permission?",
                    "Yes, Launch",
                    "NO",
                    object : ConfirmDialogListener {
                        override fun onCancel() {}
                        override fun onConfirm() {
                            val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", packageName, null)
                            i.data = uri
                            startActivityForResult(i, storagePermissionRequestCode)
                        }
                    })
            }else{
                Util.showConfirmDialog(this, "Storage Permission Denied!!",
                    "Storage Permission is required for this feature", "OK",null, PermissionDeniedCallback())
            }
        }
    } else {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}

fun onSortClick(view: View) {
    showSortDialog(sortDialogRequestCode)
}

/**
 * The dialog style is the opposite of the app theme: light on dark and dark on light. On OK, the
 * builder's selectedIndex (0 to 2) is passed to sortApps.
 */
private fun showSortDialog(requestCode: Int) {
    val theme = if (Util.isDarkTheme(this)) R.style.SimpleDialogLight else R.style.SimpleDialog
    val builder = object : SimpleDialog.Builder(theme) {
        override fun onPositiveActionClicked(fragment: DialogFragment) {
            super.onPositiveActionClicked(fragment)
            sortApps(this@APPManaagerActivity, requestCode, selectedIndex)
        }
    }
    if (isSortRequest(builder, requestCode)) {
        val items = arrayOf("Initial Order", "Name Asc", "Name Desc")
        builder.items(items, sortOrder)
        builder.title("Sort By")
        builder.positiveAction("OK")
        builder.negativeAction("CANCEL")
    }
    val fragment = DialogFragment.newInstance(builder)

    try {
        fragment.show(supportFragmentManager, null)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

}

/**
 * Returns true only for sortDialogRequestCode. Only then are the sort items, title and buttons set
 * on the builder.
 */
private fun isSortRequest(builder: SimpleDialog.Builder, requestCode: Int): Boolean {
    var result = false
    if (requestCode == sortDialogRequestCode) {
        result = true
    }

    return result
}

/**
 * Queues one app and starts the uninstall flow right away, with no permission needed.
 */
fun onUninstallClick(view: View) {
    val index = view.tag as Int
    if (adapter?.isSelectionMode!!) {
        adapter?.toggleSelection(index)
        updateSelectionViews()
        return
    }

    appInfoList = ArrayList<AppInfo>()
    appInfoList.add(adapter!!.getItem(index))
    processUninstallQueue()
}

/**
 * Popup for bulk actions on the selected rows. The id of each item added below picks the when
 * branch.
 */
fun showPopup(v: View) {
    val popupMenu = Util.createPopupMenu(this, v)
    popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener{
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            when (item?.itemId) {
                0 -> {
                    uninstallSelected(this@APPManaagerActivity)
                }
                1 -> {
                    backupSelected(this@APPManaagerActivity)
                }
                2 -> {
                    shareSelected(this@APPManaagerActivity)
                }
                3 -> {
                    val context =  this@APPManaagerActivity
                    Objects.requireNonNull(context)
                    val intent = Intent(context, DetailsActivity::class.java)
                    context.startActivity(intent)
                }
            }
            return true
        }
    })
    popupMenu.menu.add(1, 0, 0, "Uninstall")
    popupMenu.menu.add(1, 1, 0, "Backup")
    popupMenu.menu.add(1, 2, 0, "Share")
    popupMenu.show()
}

/**
 * Builds the progress dialog, caches its child views in fields for bindAppInfo and updateProgress,
 * and shows it without a cancel option before the copy thread starts. The dialog must exist first
 * because the thread reports into it.
 */
fun backupApps(apps: List<AppInfo>) {
    val builder = Util.createAlertDialogBuilder(this)
    progressDialog = builder.create()
    progressDialog?.setTitle("Please Wait..")
    val li = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    @SuppressLint("InflateParams") val progressDialogView = li.inflate(R.layout.progress_dialog, null, false) as LinearLayout
    progressBar = progressDialogView.findViewById(R.id.progress_bar)
    progressInfoView = progressDialogView.findViewById(R.id.progress_info)
    titleView = progressDialogView.findViewById(R.id.title)
    sizeView = progressDialogView.findViewById(R.id.size)
    iconView = progressDialogView.findViewById(R.id.icon)
    progressDialog?.setView(progressDialogView)
    progressDialog?.setCancelable(false)
    progressDialog?.show()
    Thread{copyApks(apps, this)}.start()
}

/**
 * Called from the copy thread; the view update is posted to the UI thread.
 */
private fun reportProgress(progress: Int) {
    runOnUiThread { updateProgress(this, progress) }
}

/**
 * Clears every selection, leaves selection mode, unticks the header check box and restores the
 * spinner bar.
 */
private fun clearSelection() {
    adapter?.resetSelection()
    adapter?.exitSelectionMode()
    val checkBox = findViewById<CheckBox>(R.id.cb)
    checkBox.isChecked = false
    updateSelectionViews()
}

/**
 * Shows the "N Selected" bar in place of the spinner while anything is selected. Example: with 3
 * rows selected, the text is "3 Selected".
 */
private fun updateSelectionViews() {
    val totalSelected = adapter!!.selectedCount
    if (adapter!!.hasSelection) {
        selectedCountView.text = "$totalSelected Selected"
        selective_content.visibility = View.VISIBLE
        findViewById<View>(R.id.spinner_content).visibility = View.GONE
    } else {
        selective_content.visibility = View.GONE
        findViewById<View>(R.id.spinner_content).visibility = View.VISIBLE
    }
}

override fun onResume() {
    super.onResume()
}

fun onSelectedAppExecutionClick(view: View) {
    showPopup(view)
}

fun onUnselectAllClick(view: View) {
    clearSelection()
}

companion object {

    /**
     * Runs on a worker thread. Each app's installed APK is copied to the backup directory as the
     * package name plus ".apk". Apps whose source or destination path is empty, whose paths are
     * the same, or whose source is not an existing file are skipped quietly. The first exception
     * stops the remaining copies and posts CopyFailedTask; files copied before it stay in place.
     */
    private fun copyApks(apps: List<AppInfo>, activity: APPManaagerActivity) {
        val packageManager = activity.packageManager
        try {
            var info: AppInfo
            for (i in apps.indices) {
                info = apps[i]
                val srcFile = Util.getApkPath(packageManager, info.appPackage)
                val destFile = (Util.getBackupDirectory(activity.activityContext)
                        + File.separator
                        + info.appPackage + ".apk")
                if ("" == srcFile || "" == destFile || srcFile == destFile) {
                    continue
                }
                val src = File(srcFile)
                if (!src.exists() || !src.isFile) {
                    continue
                }
                val size = src.length()

                val dest = File(destFile)
                val fis = FileInputStream(src)
                val fos = FileOutputStream(dest)
                val buff = ByteArray(1024)
                var bytesRead: Int
                var totalReadBytes: Long = 0
                // A val copy is captured because info is reassigned on each loop pass, while the
                // lambda runs later on the UI thread.
                val infoTemp = info
                activity.runOnUiThread { bindAppInfo(activity, infoTemp) }
                activity.reportProgress(0)
                while (true) {
                    bytesRead = fis.read(buff)
                    if (bytesRead <= 0) {
                        break
                    }
                    fos.write(buff, 0, bytesRead)
                    totalReadBytes += bytesRead.toLong()
                    // The percent is computed in Long before toInt, so large files do not overflow
                    // Int. Example: a 2048-byte file with 1024-byte reads reports 50 and then 100.
                    activity.reportProgress((100 * totalReadBytes / size).toInt())
                }
                activity.reportProgress(100)
                fis.close()
                fos.flush()
                fos.close()
            }

            activity.runOnUiThread(CopyFinishedTask(activity))
        } catch (ex: Exception) {
            activity.runOnUiThread(CopyFailedTask(activity, ex))
        }

    }

    /**
     * Must run on the UI thread; reportProgress ensures this for the copy thread.
     */
    private fun updateProgress(activity: APPManaagerActivity, progress: Int) {
        activity.progressInfoView?.text = " $progress %"
        activity.progressBar?.progress = progress
    }

    /**
     * Runs on the thread started in onCreate. It fills the lists and counts, then builds the
     * adapter over appListAlternate, which starts as a copy of the user apps. When no values come
     * back, every list is cleared and both counts become " 0". In both cases the adapter exists
     * before InitUiUpdateTask is posted.
     */
    private fun loadInitValues(activity: APPManaagerActivity, context: Context) {
        val apkInfoExtractor = ApkInfoExtractor(context)
        activity.initValues = apkInfoExtractor.appManagerInitValues()
        if (activity.initValues != null) {
            activity.userCountText = """ ${activity.initValues!!.userAppCount}"""
            activity.systemCountText = """ ${activity.initValues!!.systemAppCount}"""
            activity.userAppList.addAll(activity.initValues!!.userApps)
            activity.systemAppList.addAll(activity.initValues!!.systemApps)
            activity.appListAlternate.addAll(activity.userAppList)
            activity.appList.addAll(activity.userAppList)

            activity.adapter = AppListAdapter(context, activity.appListAlternate)
        } else {
            activity.userCountText = " 0"
            activity.systemCountText = " 0"
            activity.userAppList.clear()
            activity.systemAppList.clear()
            activity.appListAlternate.clear()
            activity.appList.clear()

            activity.adapter = AppListAdapter(context, activity.appListAlternate)
        }
        activity.runOnUiThread(InitUiUpdateTask(activity))
    }

    /**
     * Fills the progress dialog header with the app's name, APK size and icon before its copy
     * starts.
     */
    private fun bindAppInfo(activity: APPManaagerActivity, item: AppInfo) {

        activity.titleView?.text = item.appName
        if (activity.sizeView != null) {
            val file = File(Util.getApkPath(activity.packageManager, item.appPackage))
            val apkSize = file.length().toDouble()
            val decimalFormat = DecimalFormat("#.##")
            val sizeInMb = apkSize / (1024.0 * 1024.0) // set the value in MB

            val sizeInGB = apkSize / (1024.0 * 1024.0 * 1024.0) // set the value in GB

            val sizeInTB = apkSize / (1024.0 * 1024.0 * 1024.0 * 1024.0) // set the value in TB

            val sizeInKB = apkSize / 1024.0

            val sizeWithExt: String
            // Uses the largest unit whose value is above 1, with up to two decimals. Example:
            // 5,242,880 bytes is 5 MB, so "5 MB"; 1536 bytes gives "1.5 KB"; exactly 1024 bytes is
            // 1 KB, which is not above 1, so "1024 Bytes".
            sizeWithExt = when {
                sizeInTB > 1 -> decimalFormat.format(sizeInTB) + " TB"
                sizeInGB > 1 -> decimalFormat.format(sizeInGB) + " GB"
                sizeInMb > 1 -> decimalFormat.format(sizeInMb) + " MB"
                sizeInKB > 1 -> decimalFormat.format(sizeInKB) + " KB"
                else -> decimalFormat.format(apkSize) + " Bytes"
            }
            activity.sizeView?.text = sizeWithExt
        }

        val uri = item.iconUri
        // The icon is loaded with Glide only when the app has a real icon URI.
        if (uri != Uri.EMPTY) {
            Glide.with(activity.activityContext)
                    .load(uri)
                    .apply(RequestOptions().fitCenter())
                    .into(activity.iconView!!)
        }
    }

    /**
     * Backs up every selected app, using the same permission path as onBackupClick.
     */
    private fun backupSelected(activity: APPManaagerActivity) {
        activity.appInfoList = activity.adapter?.selectedApps as ArrayList<AppInfo>
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                activity.backupApps(activity.appInfoList)
        }

        else {
                activity.requestStoragePermission()
        }

    }

    /**
     * Records the chosen index so the dialog preselects it next time. Options 1 and 2 sort
     * adapter.items in place by name; option 0 applies no sort.
     */
    private fun sortApps(activity: APPManaagerActivity, requestCode: Int, id: Int) {

        if (requestCode == activity.sortDialogRequestCode){

            activity.sortOrder = id
            when (id) {
                1 -> Collections.sort<AppInfo>(activity.adapter?.items, NameAscComparator()
                )
                2 -> Collections.sort<AppInfo>(activity.adapter?.items, NameDescComparator()
                )
            }
            activity.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shares the installed APK of every selected app in one multi-item send. On Android N and
     * above, each file goes out as a FileProvider content URI with read permission granted to the
     * receiver. Below N, plain file URIs are used.
     */
    private fun shareSelected(activity: APPManaagerActivity) {
        activity.appInfoList = activity.adapter?.selectedApps as ArrayList<AppInfo>
        val filePaths = ArrayList<String>()
        for (info in activity.appInfoList) {
            filePaths.add(Util.getApkPath(activity.packageManager, info.appPackage))
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        val uris = ArrayList<Uri>()
        for (path in filePaths) {
            val file = File(path)
            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                uri = FileProvider.getUriForFile(activity, "com.bddroid.android.prepsinhala.MEDIA_FILE_PROVIDER", file)
            } else {
                uri = Uri.fromFile(file)
            }
            uris.add(uri)
        }
        intent.type = "*/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        activity.startActivity(Intent.createChooser(intent, ""))
    }

    /**
     * Loads the selected apps into the queue. processUninstallQueue then shows one system delete
     * screen after another.
     */
    private fun uninstallSelected(activity: APPManaagerActivity) {
        activity.appInfoList = activity.adapter?.selectedApps as ArrayList<AppInfo>
        activity.processUninstallQueue()
    }
}
}
