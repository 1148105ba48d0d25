/*
 * PdfDownloader listener whose method a prints an exception's stack trace, then passes the
 * exception to the callback e.
 */
package com.rajat.pdfviewer

import android.content.Context

class PdfDownloadCallback(
        val a: Context,
        val b: g,
        val c: b_2?,
        val d: i_2?,
        val e: (Exception) -> Unit
) : PdfDownloader.StatusListener {

    fun a(e: Exception) {
        e.printStackTrace()
        this.e(e)
    }
}
