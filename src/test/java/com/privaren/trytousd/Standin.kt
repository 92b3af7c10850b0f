package com.privaren.trytousd

import android.app.Activity
import android.os.AsyncTask
import android.os.Looper.getMainLooper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.util.concurrent.ThreadPoolExecutor

/** Runs stubs/StandinServer.java once for the test JVM, on a data folder that the tests write. */
object Standin {
    private val data = File(System.getProperty("standin.data") ?: startServer())

    private fun startServer(): String {
        val dir = Files.createTempDirectory("standin").toString()
        val server = ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StandinServer.java", dir).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        val out = server.inputStream.bufferedReader()
        while (true) {
            val line = out.readLine() ?: error("stand-in ended")
            if (line.startsWith("listening")) break
        }
        System.setProperty("standin.data", dir)
        return dir
    }

    /** Rows in the bank's order (USD, AUD, DKK, EUR, GBP): forex buying, forex selling, banknote buying, banknote selling. */
    val RATES = listOf(
        "USD" to "32.4512 32.5096 32.3800 32.6100", "AUD" to "21.0420 21.1800 20.9000 21.3000",
        "DKK" to "4.6100 4.6400 4.6000 4.6600", "EUR" to "35.1234 35.2345 35.0100 35.3300",
        "GBP" to "41.3000 41.5000 41.2000 41.7000")

    /** Serves RATES as today's rates file, or none (the fetch then fails). */
    fun serveRates(on: Boolean = true) {
        val file = File(data, "today.xml")
        if (!on) { file.delete(); return }
        file.writeText(RATES.joinToString("", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Tarih_Date Tarih=\"16.12.2026\">", "</Tarih_Date>") { (code, row) ->
            val (fb, fs, bb, bs) = row.split(" ")
            "<Currency Kod=\"$code\"><Unit>1</Unit><Isim>$code</Isim><CurrencyName>$code</CurrencyName><ForexBuying>$fb</ForexBuying>" +
                "<ForexSelling>$fs</ForexSelling><BanknoteBuying>$bb</BanknoteBuying><BanknoteSelling>$bs</BanknoteSelling></Currency>"
        })
    }

    /** Serves the rates file or none, starts T as the app does and lets its fetch finish. */
    inline fun <reified T : Activity> start(rates: Boolean): T {
        serveRates(rates)
        return Robolectric.buildActivity(T::class.java).setup().get().also { settle() }
    }

    /** The version that the store publishes for the app; null publishes none (its page is then 404). */
    fun publish(version: String?) = File(data, "versions.properties").writeText(version?.let { "com.privaren.trytousd=$it" } ?: "")

    /** Lets every AsyncTask finish and its onPostExecute run: the pool must stay idle for 50 ms on end. */
    fun settle() {
        val pool = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        val deadline = System.currentTimeMillis() + 30000
        var quiet = 0
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            quiet = if (pool.activeCount > 0) 0 else quiet + 1
            shadowOf(getMainLooper()).idle()
        }
    }
}
