/*
 * Serializable holder for an extra flag; by default the play page layer is shown.
 */
package com.lanlaria.uwaa.http.entity

import java.io.Serializable

class OtherExt : Serializable {
    var isShowPlayPageLayer: Boolean = true
}
