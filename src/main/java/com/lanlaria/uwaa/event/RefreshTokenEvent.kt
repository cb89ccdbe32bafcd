/*
 * Has no readable state, because isSuccess is not stored as a property.
 */
package com.lanlaria.uwaa.event

class RefreshTokenEvent(isSuccess: Boolean = true)
