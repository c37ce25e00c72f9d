package com.solrivo.android.module_ocr.appmgr.model

import android.net.Uri

/**
 * One installed app as the app manager lists it. iconUri is Uri.EMPTY when the app has no icon.
 */
class AppInfo(val appName: String, val appPackage: String, val iconUri: Uri)
