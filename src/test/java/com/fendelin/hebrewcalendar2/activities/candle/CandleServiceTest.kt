/*
 * Tests CandleService.findOrCreateCandle for a yahrzeit reminder and checks how each outcome maps
 * to a CandleResult. On success the result carries a candle page URL, and a second call for the
 * same reminder must return an equal result. That candle is then fetched through CandleWallApi by
 * the URL's last path segment. The service's mutable client is swapped for OkHttp clients whose
 * interceptors make up responses or throw, and the real client is restored in a finally block.
 */
package com.fendelin.hebrewcalendar2.activities.candle

import android.app.Application
import com.fendelin.hebrewcalendar2.activities.candle.CandleService.CandleResult
import com.fendelin.hebrewcalendar2.activities.candle.wall.CandleWallApi
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import maof.programming.service.tasks.RemindersManager
import maof.programming.service.tasks.`object`.Reminder
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Lighting a candle for a yahrzeit on the candle service, and how its failures map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CandleServiceTest {

    /**
     * One application context, given both to the service and to Purchases.
     */
    private val ctx = RuntimeEnvironment.getApplication()

    @Before
    fun configurePurchases() {
        // Purchases is configured with a fixed key before each test.
        Purchases.configure(PurchasesConfiguration.Builder(ctx, "test").build())
    }

    /**
     * Only the name varies: id 0, today's date, yahrzeit type, yearly repeat.
     */
    private fun yahrzeit(name: String) =
        Reminder(0, name, Calendar.getInstance(), Reminder.REMINDER_TYPE_YAHRZEIT, RemindersManager.Repeat.EVERY_YEAR)

    @Test
    fun lightingForAYahrzeitGivesTheCandlesPageAndTheSameCandleNextTime() = runBlocking {
        val reminder = yahrzeit("Sarah bat Avraham")
        // The cast fails the test if the first call does not succeed.
        val first = CandleService.findOrCreateCandle(ctx, reminder) as CandleResult.Success
        assertTrue(first.candleUrl.startsWith("https://candle-wall.example/c/"))
        // The whole result is compared, so the second call must return the same candle URL and not
        // make a new candle.
        assertEquals(first, CandleService.findOrCreateCandle(ctx, reminder))
        // The candle id is the text after the URL's last slash.
        val candle = CandleWallApi.fetchCandle(first.candleUrl.substringAfterLast('/')) as CandleWallApi.Result.Success
        assertEquals("Sarah bat Avraham", candle.data.deceasedName)
        assertTrue(candle.data.isBurning)
    }

    @Test
    fun failuresMapToTheirCases() = runBlocking {
        // A reminder without a name is refused by the service (400).
        assertEquals(CandleResult.ServerError, CandleService.findOrCreateCandle(ctx, yahrzeit("")))
        // Kept so the finally block can put the real client back for other tests.
        val real = CandleService.client
        // The interceptor never reaches the network; it answers any request with the given status
        // code and body and an empty message.
        fun answering(code: Int, body: String) = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody()).build()
        }.build()
        try {
            // A 500 maps to ServerError, the same case as the 400 above.
            CandleService.client = answering(500, "{\"error\":\"server_error\"}")
            assertEquals(CandleResult.ServerError, CandleService.findOrCreateCandle(ctx, yahrzeit("A")))
            // Status 200 with a body that is not JSON maps to ParseError.
            CandleService.client = answering(200, "<html>maintenance</html>")
            assertEquals(CandleResult.ParseError, CandleService.findOrCreateCandle(ctx, yahrzeit("A")))
            // An IOException thrown during the call maps to NetworkError.
            CandleService.client = OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()
            assertEquals(CandleResult.NetworkError, CandleService.findOrCreateCandle(ctx, yahrzeit("A")))
        } finally {
            CandleService.client = real
        }
    }
}
