/*
 * Runs once the activity's app lists and adapter are ready. It fills the counter line, attaches
 * the list and installs the spinner listener. That listener refills this same adapter from the
 * user or system list.
 */
package com.solrivo.android.module_ocr.appmgr.activity

import android.view.View
import android.widget.AdapterView

/**
 * Posted to the UI thread once the app lists are loaded: shows the user apps and both counts, and
 * enables the spinner, which switches the list between user apps (0) and system apps (1).
 */
class InitUiUpdateTask(private val activity: APPManaagerActivity) : Runnable {

    override fun run() {
        // With no adapter yet, nothing is shown and the spinner is left as it was.
        val adapter = activity.adapter ?: return
        val titles = activity.tabTitles!!
        activity.appCounterView.text = "${titles[0]}:${activity.userCountText}  ${titles[1]}:${activity.systemCountText}"
        activity.recyclerView.layoutManager = activity.layoutManager
        activity.recyclerView.adapter = adapter
        showEmptyView()
        activity.appTypeSpinner.isEnabled = true
        activity.appTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter's own list is cleared and refilled rather than replaced. Any
                // position other than 0 shows the system apps.
                adapter.items.clear()
                adapter.items.addAll(if (position == 0) activity.userAppList else activity.systemAppList)
                adapter.notifyDataSetChanged()
                showEmptyView()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    private fun showEmptyView() {
        // The empty view shows only while the current list has no rows.
        activity.emptyListView.visibility = if (activity.adapter!!.itemCount == 0) View.VISIBLE else View.GONE
    }
}
