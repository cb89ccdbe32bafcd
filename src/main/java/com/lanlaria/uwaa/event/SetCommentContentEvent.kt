/*
 * Carries comment text, empty by default, on set_comment_content_event.
 */
package com.lanlaria.uwaa.event

data class SetCommentContentEvent(val content: String = "")
