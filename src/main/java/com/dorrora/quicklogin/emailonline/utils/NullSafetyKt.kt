package com.dorrora.quicklogin.emailonline.utils

/*
 * Verifies whether any object is null
 * */
fun Any?.isNotNull() = this != null

/**
 * Extension on Any?, so it can be called on a null receiver without a safe call.
 */
fun Any?.isNull() = this == null
