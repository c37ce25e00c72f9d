/*
 * Builds one plain text report of the installed apps and shows it in a scrolling text view made in
 * code, with no layout file. The list is read once in onCreate, on the calling thread, through
 * ApkInfoExtractor.
 */
package com.solrivo.android.module_ocr.appmgr.activity

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.solrivo.android.main.utility.Util
import com.solrivo.android.module_ocr.appmgr.adapters.ApkInfoExtractor

/**
 * Details of the installed apps: the user and system app counts, then each user app's name,
 * package and APK path.
 */
class DetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in place before any view is
        // made.
        Util.applyTheme(this)
        super.onCreate(savedInstanceState)
        val data = ApkInfoExtractor(this).appManagerInitValues()
        val text = StringBuilder("User Apps: ${data.userAppCount}\nSystem Apps: ${data.systemAppCount}\n")
        for (app in data.userApps) {
            // Each user app adds a block of a blank line, its name, its package and its APK path.
            text.append("\n${app.appName}\n${app.appPackage}\n${Util.getApkPath(packageManager, app.appPackage)}\n")
        }
        val textView = TextView(this)
        textView.text = text
        // Sixteen dp, turned into pixels, on all four sides.
        val padding = Util.dpToPx(resources, 16)
        textView.setPadding(padding, padding, padding, padding)
        val scrollView = ScrollView(this)
        scrollView.addView(textView)
        setContentView(scrollView)
    }
}
