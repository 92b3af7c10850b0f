/*
 * Copies the text shown in the Calc activity's result view to the system clipboard as plain text,
 * then confirms with a short toast.
 */
package app.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.privaren.trytousd.Calc
import com.privaren.trytousd.R

/**
 * This code for copy the result of calc
 */
class CopyResultListener(private val calc: Calc): View.OnClickListener {
    override fun onClick(v: View) {
        val clipboard =
            calc.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The view is read on each click, so the clip holds whatever the screen shows at that
        // moment, even empty text.
        val clip =
            ClipData.newPlainText(
                "text",
                calc.findViewById<TextView>(R.id.calcResultScreen).text.toString()
            )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            calc.applicationContext,
            calc.getString(R.string.copy_result),
            Toast.LENGTH_SHORT
        ).show()
    }
}
