package com.dorrora.quicklogin.emailonline.data.entity;

/**
 * Sign-in settings saved per email as JSON (SharedPreference.getSignInConfigs); nothing reads a
 * field of it yet.
 */
public class SignInConfigs {
}
