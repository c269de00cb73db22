/*
 * Sends statistics events and rewards, runs ad auctions and fetches screen ad-unit ids through a
 * Retrofit ApiService, sending the API key read from the app manifest with each call. Each request
 * is enqueued and its reply is checked by validateResultResponse or validateDataResponse, which
 * both start from validateResponseBody and parseErrorBody for bodies that are missing. A failed
 * check becomes an InAppError for the failure listener, and a transport failure passes its
 * Throwable through unchanged. Only auction posts its listener calls through the handler; the
 * other requests call their listeners directly from the Retrofit callback.
 */
package io.dorritro.nextsdk.network.services

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

import io.dorritro.nextsdk.data.enums.EventType
import io.dorritro.nextsdk.network.InAppError
import io.dorritro.nextsdk.network.NextExecutorService
import io.dorritro.nextsdk.network.callbacks.FailureListener
import io.dorritro.nextsdk.network.callbacks.SuccessListener
import io.dorritro.nextsdk.network.dto.AdUnitDto
import io.dorritro.nextsdk.network.dto.AppDto
import io.dorritro.nextsdk.network.dto.AuctionDto
import io.dorritro.nextsdk.network.responses.DataResponse
import io.dorritro.nextsdk.network.responses.ResultResponse
import io.dorritro.nextsdk.network.responses.ValidateResult
import io.dorritro.nextsdk.utils.Utils
import io.dorritro.nextsdk.utils.function.Consumer
import io.dorritro.nextsdk.utils.helpers.DeviceHelper
import io.dorritro.nextsdk.utils.logging.LogType
import io.dorritro.nextsdk.utils.logging.NextLogger

import kotlin.text.Charsets

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchService @JvmOverloads constructor(
    private val context: Context,
    private val client: ApiService = ApiClient.instance,
    private val handler: Handler = Handler(Looper.getMainLooper())
) : IFetchService {
    override fun sendStatistics(
        statId: String,
        event: EventType,
        successListener: SuccessListener?,
        failureListener: FailureListener?
    ) {
        // The enum name is lowercased before it is sent, so EventType.CLICK, if it exists, goes
        // out as "click".
        val call = client.sendStatistics(context.getApiKey(), event.toString().lowercase(), statId)

        NextLogger.log("Trying send $event event with stat_id = $statId to statistics", LogType.STATISTICS)

        call.enqueue(object : Callback<ResultResponse>{
            override fun onResponse(
                call: Call<ResultResponse>,
                response: Response<ResultResponse>
            ) {
                val body = response.body()
                val result = this@FetchService.validateResultResponse(response, call.request().url.toString())
                // A failed check and a missing body both count as failure, so the success listener
                // only fires with a parsed body that passed validation.
                if (result.successful && body != null) {
                    successListener?.onSuccess()
                } else {
                    val errorMessage = "Couldn't send $event event with stat_id = $statId to statistics. Reason: ${result.errorMessage}"
                    NextLogger.log(errorMessage, LogType.STATISTICS)
                    failureListener?.onFailure(InAppError(result.errorMessage))
                }
            }

            // Network and conversion errors reach the listener as the original Throwable, not
            // wrapped in InAppError.
            override fun onFailure(call: Call<ResultResponse>, t: Throwable) {
                val message = "Couldn't send $event event with stat_id = $statId to statistics. Reason: $t"
                NextLogger.log(message, LogType.STATISTICS)
                failureListener?.onFailure(t)
            }

        })
    }

    /**
     * Fire-and-forget form: the outcome is only logged, and the message is built before the call
     * so the success lambda can reuse it.
     */
    override fun sendStatistics(statId: String, event: EventType) {
        val message = "Event $event with stat_id = $statId successfully sent to statistics"
        sendStatistics(statId, event,
            { NextLogger.log(message, LogType.STATISTICS) },
            { error -> NextLogger.log(error) }
        )
    }

    override fun sendReward(statId: String, reward: Int, successListener: SuccessListener?, failureListener: FailureListener?) {
        // The event name is the fixed string "reward", and the amount goes as text, so 5 is sent
        // as "5".
        val call = client.sendReward(context.getApiKey(), "reward", statId, reward.toString())

        NextLogger.log("Trying send $reward reward with stat_id = $statId to statistics", LogType.STATISTICS)
        call.enqueue(object : Callback<ResultResponse> {

            override fun onResponse(
                call: Call<ResultResponse>,
                response: Response<ResultResponse>
            ) {
                val body = response.body()
                val result = this@FetchService.validateResultResponse(response, call.request().url.toString())
                if (result.successful && body != null) {
                    successListener?.onSuccess()
                } else {
                    failureListener?.onFailure(InAppError(result.errorMessage))
                }
            }

            // Unlike sendStatistics, a failure here is not logged before it reaches the listener.
            override fun onFailure(call: Call<ResultResponse>, t: Throwable) {
                failureListener?.onFailure(t)
            }

        })
    }

    override fun sendReward(statId: String, reward: Int) {
        sendReward(
            statId, reward,
            { NextLogger.log("Reward successfully sent", LogType.STATISTICS) },
            { e -> NextLogger.log(e) }
        )
    }

    /**
     * Any exception, such as a missing meta-data bundle, is logged and turned into an empty key.
     * The request is still sent.
     */
    private fun Context.getApiKey(): String {
        return try {
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            applicationInfo.metaData.getString("io.dorritro.nextsdk.API_KEY", "")
        } catch (e: Throwable) {
            NextLogger.log(e)
            ""
        }
    }

    /**
     * The unit names are joined with commas, so ["a", "b"] becomes "a,b".
     */
    override fun requestAuction(units: List<String>, successConsumer: Consumer<List<AdUnitDto>?>, errorListener: FailureListener) {
        requestAuction(units.joinToString(","), successConsumer, errorListener)
    }

    /**
     * auction reads device data on the calling thread, so this moves the whole call onto the SDK
     * executor.
     */
    override fun requestAuction(units: String, successConsumer: Consumer<List<AdUnitDto>?>?, failureListener: FailureListener?) {
        NextExecutorService.instance.execute {
            auction(units, successConsumer, failureListener)
        }
    }

    // Whether the auction request is flagged as coming from a test environment
    private fun isTest(): Boolean {
        // As written, the compared value is the literal "production", which matches neither entry,
        // so this returns false and auction sends flag 0.
        return arrayOf("test", "local").contains("production".lowercase())
    }

    override fun auction(units: String, successListener: Consumer<List<AdUnitDto>?>?, failureListener: FailureListener?) {
        val deviceInfo = DeviceHelper.getDeviceData(context)
        val applicationInfo = context.applicationInfo
        val appName = applicationInfo.nonLocalizedLabel?.toString() ?: ""
        // A label resource, when there is one, wins over nonLocalizedLabel and is resolved through
        // the application context. With labelRes 0 the raw label or an empty string is used.
        val newAppName = if (applicationInfo.labelRes == 0) appName else context.applicationContext.getString(applicationInfo.labelRes)
        val app = AppDto(applicationInfo.packageName ?: "", newAppName)
        // The test flag goes into the request as a single byte, 1 or 0.
        val auctionParams = AuctionDto(deviceInfo.getDeviceDto(), app, if (isTest()) 1.toByte() else 0.toByte())


        NextLogger.log("Unit $units load started, $app $deviceInfo", LogType.REQUEST)

        val call = client.auction(units, context.getApiKey(), auctionParams)
        call.enqueue(object : Callback<DataResponse<AdUnitDto>> {

            override fun onResponse(
                call: Call<DataResponse<AdUnitDto>>,
                response: Response<DataResponse<AdUnitDto>>
            ) {
                val body = response.body()
                @Suppress("UNCHECKED_CAST")
                val result = this@FetchService.validateDataResponse(response as Response<DataResponse<*>>, call.request().url.toString())
                // Failure messages are prefixed with the package name, so the error text shows
                // which host app made the request.
                if (!result.successful) {
                    failureListener?.also {
                        // Auction listeners are posted to the handler, so by default they run on
                        // the main thread, unlike the other requests here.
                        handler.post {
                            it.onFailure(InAppError("${context.packageName} ${result.errorMessage}"))
                        }
                    }
                    return
                }
                body?.data?.apply {
                    NextLogger.log(
                        this.joinToString { it.toString() },
                        LogType.RESPONSE,
                        context.packageName
                    )
                }
                if(body?.data == null) {
                    NextLogger.log("Unfortunately body data is null", LogType.RESPONSE, context.packageName)
                }
                // After a successful check, validateDataResponse has already ruled out null data,
                // so the consumer gets the unit list.
                successListener?.also {
                    handler.post {
                        it.accept(body?.data)
                    }
                }
            }

            override fun onFailure(call: Call<DataResponse<AdUnitDto>>, t: Throwable) {
                failureListener?.also {
                    handler.post {
                        it.onFailure(t)
                    }
                }
            }
        })
    }

    override fun getScreenAdUnitIds(
        key: String,
        successConsumer: Consumer<List<Int>>?,
        failureListener: FailureListener?
    ) {
        val call = client.screenAdUnitIds(context.getApiKey(), key)

        call.enqueue(object : Callback<DataResponse<Int>>{
            override fun onResponse(
                call: Call<DataResponse<Int>>,
                response: Response<DataResponse<Int>>
            ) {
                val body = response.body()
                @Suppress("UNCHECKED_CAST")
                val result = this@FetchService.validateDataResponse(response as Response<DataResponse<*>>, call.request().url.toString())
                // The error is logged with the package name before the listener is told, and a
                // null failure listener means the error is only logged.
                if (result.successful && body != null) {
                    val data = body.data
                    successConsumer?.accept(data)
                } else {
                    NextLogger.error(result.errorMessage, context.packageName)
                    failureListener?.onFailure(InAppError(result.errorMessage))
                }
            }

            override fun onFailure(call: Call<DataResponse<Int>>, t: Throwable) {
                failureListener?.onFailure(t)
            }

        })
    }

    /**
     * Returns a readable message from the HTTP error body. Any exception, or the lack of an error
     * body, gives an empty string.
     */
    private fun parseErrorBody(response: Response<*>, prefix: String = ""): String {
        try {
            response.errorBody()?.also { body ->
                val bodyAsString = body.bytes().toString(Charsets.UTF_8)
                // Non-JSON bodies are returned whole after the prefix. JSON bodies without a
                // "message" field give an empty string, and the caller then falls back to the
                // prefix alone.
                return if (Utils.isValidJSON(bodyAsString)) {
                    val errorBody = JSONObject(bodyAsString)
                    if (errorBody.has("message")) prefix + errorBody.getString("message") else ""
                } else {
                    prefix + bodyAsString
                }
            }
        } catch (e: Throwable) {
            // Reading the error body can throw, for example on an I/O error, so the failure is
            // logged at verbose level only.
            NextLogger.verbose(e)
        }
        return ""
    }

    /**
     * The checks run in a fixed order and the first one that fails sets the message: missing body,
     * HTTP status, the body's isSuccess flag, then null data.
     */
    private fun validateDataResponse(response: Response<DataResponse<*>>, url: String = ""): ValidateResult {
        val body = response.body()
        val result = validateResponseBody(response, url)
        val errorMessage = "Unsuccessful response while requesting $url"
        return if (!result.successful || body == null) {
            result
        } else if (!response.isSuccessful) {
            ValidateResult(false, errorMessage)
        } else if (!body.isSuccess) {
            if (body.error != null) {
                ValidateResult(false, "Error ${body.error?.code}: ${body.error?.description}")
            } else {
                ValidateResult(false, errorMessage)
            }
        } else if (body.data == null) {
            ValidateResult(false, "No data")
        } else {
            ValidateResult(true)
        }
    }

    /**
     * The same as validateDataResponse, except that HTTP failure and body failure share one branch
     * and there is no data check.
     */
    private fun validateResultResponse(response: Response<ResultResponse>, url: String = ""): ValidateResult {
        val body = response.body()
        val result = validateResponseBody(response, url)
        val errorMessage = "Unsuccessful response while requesting $url"
        return if (!result.successful || body == null) {
            result
        } else if (!response.isSuccessful || !body.isSuccess) {
            // The server's own message is preferred. The generic URL message is used only when
            // that is missing or empty.
            ValidateResult(false, (body.errorMessage as String?).takeUnless { it.isNullOrEmpty() } ?: errorMessage)
        } else {
            ValidateResult(true)
        }
    }

    /**
     * The shared first step: a missing body yields the parsed error text, or the bare prefix when
     * that text is empty. Any body that is present passes here.
     */
    private fun validateResponseBody(response: Response<*>, url: String = ""): ValidateResult {
        if (response.body() == null) {
            val prefix = "Unexpected empty body while requesting $url :"
            val errorBody = parseErrorBody(response, prefix)
            return ValidateResult(false, errorBody.ifEmpty { prefix })
        }
        return ValidateResult(true)
    }
}
