/*
 * Carries one mutable isRequestApi flag, false by default, on update_user_info_event.
 */
package com.lanlaria.uwaa.event

data class UpdateUserInfoEvent(var isRequestApi: Boolean = false)
