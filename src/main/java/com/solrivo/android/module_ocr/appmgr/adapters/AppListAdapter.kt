/*
 * Binds AppInfo rows for a RecyclerView and keeps a set of selected package names beside the list.
 * The caller owns items and may clear or refill it, as the spinner does. That does not touch the
 * selection, so a package chosen before is still selected when it shows up again.
 */
package com.solrivo.android.module_ocr.appmgr.adapters

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bddroid.android.prepsinhala.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solrivo.android.main.utility.Util
import com.solrivo.android.module_ocr.appmgr.model.AppInfo
import java.io.File

/**
 * The app manager's rows. The row and each of its buttons carry the row position as their tag;
 * their clicks go to the activity's handlers (android:onClick in the row layout). A long press
 * starts selection mode and selects that row. Selected apps are kept by package, so sorting keeps
 * the selection.
 */
class AppListAdapter(private val context: Context, val items: MutableList<AppInfo>) :
    RecyclerView.Adapter<AppListAdapter.ViewHolder>() {

    /**
     * Set true by a long press here and false by exitSelectionMode; the adapter itself never reads
     * it.
     */
    var isSelectionMode = false
    private val selectedPackages = HashSet<String>()

    /**
     * Recomputed on every read by filtering items in their current order, so a selected package
     * that is not in items is left out. selectedCount and hasSelection each cost a full pass too.
     */
    val selectedApps: List<AppInfo>
        get() = items.filterTo(ArrayList()) { it.appPackage in selectedPackages }

    val selectedCount: Int
        get() = selectedApps.size

    val hasSelection: Boolean
        get() = selectedCount > 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.app_icon)
        val name: TextView = view.findViewById(R.id.app_name)
        val packageName: TextView = view.findViewById(R.id.app_package)
        val size: TextView = view.findViewById(R.id.app_size)
        /**
         * The views that get the row position as their tag in onBindViewHolder: the row itself and
         * its four buttons.
         */
        val taggedViews = listOf(view, view.findViewById<View>(R.id.launch), view.findViewById(R.id.backup),
            view.findViewById(R.id.uninstall), view.findViewById(R.id.more))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.app_mgr_item, parent, false)
        // Turns selection mode on before clicking the row, so the click handler already sees the
        // mode. performClick returns true when a click listener ran, and that result marks the
        // long press as handled.
        view.setOnLongClickListener {
            isSelectionMode = true
            it.performClick()
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The tag is the position at bind time, so it stays correct only while rows are not
        // shifted without a rebind.
        for (view in holder.taggedViews) view.tag = position
        holder.name.text = item.appName
        holder.packageName.text = item.appPackage
        // The size shown is the length of the file at the app's APK path, read again on each bind.
        // File.length gives 0 for a missing file.
        val apkPath = Util.getApkPath(context.packageManager, item.appPackage)
        holder.size.text = Formatter.formatShortFileSize(context, File(apkPath).length())
        val selected = item.appPackage in selectedPackages
        // The background is set for both selected and unselected rows, so a recycled row never
        // keeps an old highlight.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, if (selected) R.color.app_selected else R.color.transparent))
        // Uri.EMPTY fails to load, which clears the icon a recycled row showed before.
        Glide.with(context).load(item.iconUri).apply(RequestOptions().fitCenter()).into(holder.icon)
    }

    override fun getItemCount(): Int = items.size

    fun getItem(index: Int): AppInfo = items[index]

    fun toggleSelection(index: Int) {
        val packageName = items[index].appPackage
        // remove returns false when the package was not selected, so one call flips its state;
        // only that row is redrawn.
        if (!selectedPackages.remove(packageName)) selectedPackages.add(packageName)
        notifyItemChanged(index)
    }

    /**
     * With false every choice is cleared; with true each package now in items is selected.
     */
    fun selectAll(select: Boolean) {
        selectedPackages.clear()
        if (select) items.mapTo(selectedPackages) { it.appPackage }
        notifyDataSetChanged()
    }

    /**
     * Clears every choice but leaves selection mode as it is.
     */
    fun resetSelection() = selectAll(false)

    /**
     * The selected packages are kept; resetSelection is what clears them.
     */
    fun exitSelectionMode() {
        isSelectionMode = false
        notifyDataSetChanged()
    }
}
