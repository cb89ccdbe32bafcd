package com.lanlaria.uwaa.http.entity

import java.net.InetAddress

/**
 * A DNS answer kept until expireAt (epoch millis).
 */
data class DnsIpCacheEntity(
    val addresses: List<InetAddress>,
    val expireAt: Long,
)
