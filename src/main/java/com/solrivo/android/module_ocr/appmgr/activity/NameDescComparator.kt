/*
 * Reverses the ascending order by swapping the arguments, so names equal when case is ignored
 * still compare equal.
 */
package com.solrivo.android.module_ocr.appmgr.activity

import com.solrivo.android.module_ocr.appmgr.model.AppInfo

/** Orders apps by name, Z to A, ignoring case. */
class NameDescComparator : Comparator<AppInfo> {
    override fun compare(first: AppInfo, second: AppInfo): Int = NameAscComparator().compare(second, first)
}
