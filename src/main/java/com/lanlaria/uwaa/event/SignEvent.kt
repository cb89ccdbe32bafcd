/*
 * Carries a sign-in day, a success flag defaulting to true, and an account-deletion flag.
 */
package com.lanlaria.uwaa.event

data class SignEvent(val day: Int, val signSuccess: Boolean = true, val isDeleteAccount: Boolean = false)
