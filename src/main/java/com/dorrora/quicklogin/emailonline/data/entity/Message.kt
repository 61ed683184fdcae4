/*
 * Room table row keyed by its own message text; createTime defaults to the moment the object is
 * constructed.
 */
package com.dorrora.quicklogin.emailonline.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(indices = [])
data class Message constructor(
    @PrimaryKey
    var message: String,
    var createTime: Long = System.currentTimeMillis(),
    var isExample: Boolean = false,
    var subject: String = "",
    var body: String = ""
)
