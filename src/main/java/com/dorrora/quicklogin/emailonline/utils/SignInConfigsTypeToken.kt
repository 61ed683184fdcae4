/*
 * Gson TypeToken for deserialising SignInConfigs; it can only be constructed within its module.
 */
package com.dorrora.quicklogin.emailonline.utils

import com.google.gson.reflect.TypeToken
import com.dorrora.quicklogin.emailonline.data.entity.SignInConfigs

class SignInConfigsTypeToken internal constructor() : TypeToken<SignInConfigs>()
