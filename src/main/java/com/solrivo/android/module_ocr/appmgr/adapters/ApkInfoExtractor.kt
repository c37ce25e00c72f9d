/*
 * Builds an AppManagerData from every installed app the PackageManager lists, giving each its
 * label, package and an icon URI.
 */
package com.solrivo.android.module_ocr.appmgr.adapters

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import com.solrivo.android.module_ocr.appmgr.model.AppInfo
import com.solrivo.android.module_ocr.appmgr.model.AppManagerData

/**
 * Reads the installed apps from the PackageManager. An app flagged FLAG_SYSTEM is a system app,
 * any other a user app.
 */
class ApkInfoExtractor(private val context: Context) {

    fun appManagerInitValues(): AppManagerData {
        val packageManager = context.packageManager
        val data = AppManagerData()
        for (app in packageManager.getInstalledApplications(0)) {
            // The icon resource id goes into an android.resource URI that image loaders can open.
            // An id of 0 means no icon, so Uri.EMPTY is used.
            val iconUri = if (app.icon != 0) Uri.parse("android.resource://${app.packageName}/${app.icon}") else Uri.EMPTY
            val info = AppInfo(app.loadLabel(packageManager).toString(), app.packageName, iconUri)
            // Apps with FLAG_SYSTEM set go to systemApps; all others go to userApps.
            if (app.flags and ApplicationInfo.FLAG_SYSTEM != 0) data.systemApps.add(info) else data.userApps.add(info)
        }
        return data
    }
}
