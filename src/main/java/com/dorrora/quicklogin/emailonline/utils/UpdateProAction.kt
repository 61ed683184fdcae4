/*
 * Declares an empty marker interface with no members.
 */
package com.dorrora.quicklogin.emailonline.utils

interface UpdateProAction
