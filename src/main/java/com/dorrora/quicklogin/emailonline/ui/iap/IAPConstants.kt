package com.dorrora.quicklogin.emailonline.ui.iap

/**
 * Store products of the premium screen. The sku names are the ones BillingClientLifecycle
 * registers; offerId names the free-trial offer of a plan.
 */
object IAPConstants {
    val monthItem = ItemPurchase("id_monthly_subscription_001", "monthly", "free-trial")
    val yearItem = ItemPurchase("id_yearly_subscription_002", "yearly", "free-trial")
    // The earlier yearly plan, still sold to older users
    val otherItem = ItemPurchase("id_yearly_subscription_001", "yearly", null)
    // One-time product: no base plan
    val lifetimeItem = ItemPurchase("email_foreever_ads", "", null)

    val subscriptionItems = listOf(monthItem, yearItem, otherItem)
    val inAppItems = listOf(lifetimeItem)
    // Subscriptions that unlock premium when bought from this screen
    val premiumSubscriptionItems = listOf(monthItem, yearItem)
}
