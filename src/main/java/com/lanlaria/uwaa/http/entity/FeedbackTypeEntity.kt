/*
 * Holds one feedback category: numeric type, label text and selection flag.
 */
package com.lanlaria.uwaa.http.entity

/**
 * Every field has a default, so an instance can be built empty.
 */
data class FeedbackTypeEntity(var feedback_type: Int = 0,
                              var feedback_type_content: String? = "",
                              var isSelect: Boolean = false)
