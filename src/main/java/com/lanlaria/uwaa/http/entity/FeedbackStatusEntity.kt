/*
 * Holds one integer status, which defaults to zero.
 */
package com.lanlaria.uwaa.http.entity

data class FeedbackStatusEntity(val status: Int = 0)
