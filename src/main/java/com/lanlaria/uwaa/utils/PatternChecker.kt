/*
 * Sorts type strings by matching a regex against the whole string, and builds the pattern again on
 * each call.
 */
package com.lanlaria.uwaa.utils

import java.util.regex.Pattern

object PatternChecker {

    fun isTypeA(type: String): Boolean {

        if (type.isEmpty()) return false

        val pattern = Pattern.compile("a[0-9]+")

        // matches() needs the whole input to fit, so "a12" passes while "a", "A12" and "a12x"
        // fail.
        return pattern.matcher(type).matches()

    }

    fun isTypeS(type: String): Boolean {

        if (type.isEmpty()) return false

        val pattern = Pattern.compile("s[0-9]+")

        return pattern.matcher(type).matches()

    }

    fun isTypeSPath(type: String): Boolean {

        if (type.isEmpty()) return false

        // Accepts forms such as "s3/45", while a bare "s3" fails.
        val pattern = Pattern.compile("s[0-9]+/[0-9]+")

        return pattern.matcher(type).matches()

    }
}
