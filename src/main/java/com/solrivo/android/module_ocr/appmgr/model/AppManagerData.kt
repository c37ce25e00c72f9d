/*
 * Holds two lists that the caller fills. The counts are read from the list sizes, so they always
 * match them.
 */
package com.solrivo.android.module_ocr.appmgr.model

/**
 * The installed apps split into user and system apps, with their counts.
 */
class AppManagerData {
    val userApps = ArrayList<AppInfo>()
    val systemApps = ArrayList<AppInfo>()

    val userAppCount: Int
        get() = userApps.size

    val systemAppCount: Int
        get() = systemApps.size
}
