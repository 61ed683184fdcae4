/*
 * Declares a class whose only member is an empty companion object.
 */
package com.core.adslib.sdk.important

class UserManager {

    companion object {
    }
}
