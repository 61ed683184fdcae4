/*
 * Groups empty named objects under one namespace, one per screen, dialog or feature area; none
 * holds members here, so each serves only as a name to reference.
 */
package com.core.adslib.sdk

object FirebaseEventTracking {
    object Ads

    object MainListEmail

    object ReplyAI

    object DialogBasicIap



    object MainDetailScreen

    object ComposeScreen

    object PremiumScreen

    object ScreenSplash

    object ScreenPermission

    object ScreenNewPermission

    object SignInICloudScreen

    object ReNewScreen

    object ScreenSignInEmail

    object ScreenLoginNew

    object User

    object PermissionNotificationChecking

    object PremiumActivity

    object NewPremiumActivity

    object EmailService
}
