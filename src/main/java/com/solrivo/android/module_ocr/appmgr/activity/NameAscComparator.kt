/*
 * Compares apps by name with String.CASE_INSENSITIVE_ORDER, so "apple" and "Apple" compare equal.
 */
package com.solrivo.android.module_ocr.appmgr.activity

import com.solrivo.android.module_ocr.appmgr.model.AppInfo

/** Orders apps by name, A to Z, ignoring case. */
class NameAscComparator : Comparator<AppInfo> {
    override fun compare(first: AppInfo, second: AppInfo): Int =
        String.CASE_INSENSITIVE_ORDER.compare(first.appName, second.appName)
}
