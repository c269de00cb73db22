// Stand-in for RevenueCat's Purchases (RevenueCat is not served on Maven Central): billing with no
// store behind it, so it answers unpaid. The customer holds no active entitlement, a purchase ends
// in an error (not paid, not cancelled), a restore finds nothing, and canMakePayments answers
// false. The offerings are a plain list this class holds (an annual and a monthly plan with
// prices, the annual one opening with a 7-day free phase) so a paywall can show its plans. Only a
// test's own call to setEntitlementActiveForTesting changes an entitlement; no start, setting or
// preference does. Answers come on the main thread.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.revenuecat.purchases.interfaces.Callback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import java.text.NumberFormat
import java.util.Currency
import java.util.UUID

class Purchases private constructor(context: Context) {

    /** Anonymous user id, made on first use and kept in this stand-in's own preferences file. */
    val appUserID: String

    private val entitlements = LinkedHashMap<String, Boolean>()
    private var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null

    init {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        appUserID = prefs.getString(KEY_APP_USER_ID, null)
            ?: ("anonymous-" + UUID.randomUUID().toString().replace("-", ""))
                .also { prefs.edit().putString(KEY_APP_USER_ID, it).apply() }
    }

    fun setUpdatedCustomerInfoListener(listener: UpdatedCustomerInfoListener?) {
        updatedCustomerInfoListener = listener
    }

    fun getOfferings(callback: ReceiveOfferingsCallback) {
        val offerings = Offerings(Offering(plan("annual", 59.99, 7.0), plan("monthly", 9.99, null)))
        onMain { callback.onReceived(offerings) }
    }

    fun purchaseProduct(activity: Activity, storeProduct: StoreProduct, callback: PurchaseCallback) {
        onMain {
            callback.onError(
                PurchasesError(PurchasesError.STORE_PROBLEM, "No store is reachable; nothing was bought"),
                false
            )
        }
    }

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        val info = customerInfo()
        onMain { callback.onReceived(info) }
    }

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        val info = customerInfo()
        onMain { callback.onReceived(info) }
    }

    private fun customerInfo(): CustomerInfo = synchronized(entitlements) {
        CustomerInfo(entitlements.mapValues { EntitlementInfo(it.value) })
    }

    /** A plan priced in US dollars, shown in the device locale's currency format. */
    private fun plan(identifier: String, dollars: Double, freeTrialDays: Double?): Package {
        val format = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance("USD") }
        val price = Price(format.format(dollars), Math.round(dollars * 1_000_000), "USD")
        val freePhase = freeTrialDays?.let { PricingPhase(Period(it)) }
        return Package(identifier, StoreProduct(price, SubscriptionOption(freePhase)))
    }

    companion object {
        private const val PREFS = "revenuecat_stand_in"
        private const val KEY_APP_USER_ID = "app_user_id"

        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance
                ?: throw UninitializedPropertyAccessException("Purchases.configure has not been called")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration.context).also { instance = it }

        /** No store is reachable from this build, so payments cannot be made. */
        @JvmStatic
        fun canMakePayments(context: Context, callback: Callback<Boolean>) {
            onMain { callback.onReceived(false) }
        }

        /**
         * For tests only: marks the entitlement active or inactive for the configured instance and
         * tells its UpdatedCustomerInfoListener. Nothing in the app calls this; a new configure
         * starts again with no entitlement.
         */
        @VisibleForTesting
        @JvmStatic
        fun setEntitlementActiveForTesting(identifier: String, active: Boolean) {
            val purchases = sharedInstance
            synchronized(purchases.entitlements) { purchases.entitlements[identifier] = active }
            val info = purchases.customerInfo()
            purchases.updatedCustomerInfoListener?.let { listener -> onMain { listener.onReceived(info) } }
        }

        private fun onMain(action: () -> Unit) {
            Handler(Looper.getMainLooper()).post(action)
        }
    }
}
