/*
 * Carries one update message on the server_update_event key.
 */
package com.lanlaria.uwaa.event

class ServerUpdateEvent(val updateMsg: String)
