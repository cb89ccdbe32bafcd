/*
 * Resolves hostnames for OkHttp from a per-host in-memory address cache, falling back to
 * DNS-over-HTTPS queries to Google, then Cloudflare, then the system resolver. lookup first checks
 * a negative cache that sends recently failed hosts straight to the system resolver for 10
 * seconds. It then returns unexpired cached addresses, starting a background re-resolve on
 * mExecutor when the entry is close to expiry. On a cache miss, concurrent callers for the same
 * host share one CompletableFuture. Each successful resolution path writes a two-minute cache
 * entry, and only the first success while isDnsSuccess is false is reported through
 * ReportApiErrorUseCase.
 */
package com.lanlaria.uwaa.http.base

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.lanlaria.uwaa.http.entity.DnsIpCacheEntity
import com.lanlaria.uwaa.http.exception.ReportApiErrorUseCase
import com.lanlaria.uwaa.utils.DebugLog
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Dns

/**
 * 解析流程
 * |  1、负缓存命中时直接使用系统dns
 * |  2、从内存读取，缓存快过期时异步刷新
 * |  3、内存读不到，依次使用Google DoH、Cloudflare DoH解析(超时2s)，最后读系统dns
 * |  4、均失败时记录负缓存并降级为系统dns
 */
class MultiDnsManager : Dns {

    companion object {
        const val DEFAULT_TTL = 120000
        /**
         * These codes match the literal codes that fetchAndUpdateHealthyIps passes to reportDns to
         * tell which resolver succeeded.
         */
        const val DNS_CLOUDFLARE = 90003
        const val DNS_GOOGLE = 90002
        const val DNS_SYSTEM = 90001
        const val MIN_REFRESH_INTERVAL_MS = 60000L
        const val NEGATIVE_CACHE_TTL = 10000L
        const val TIME_OUT = 2000L

        /**
         * Lives in the companion object, so it is shared by every instance; once reportDns sets
         * it, no later success is reported.
         */
        var isDnsSuccess = false

        fun log(str: String) {
            // 日志输出已关闭，仅查询调试开关
            DebugLog.isEnabled()
        }
    }

    /**
     * Runs background cache refreshes and the shared per-host lookups in lookup, at most four at a
     * time.
     */
    private val mExecutor: ExecutorService = Executors.newFixedThreadPool(4)
    /**
     * Runs the TCP latency probes started by runHealthCheck.
     */
    private val mIpExecutor = Executors.newFixedThreadPool(4)
    /**
     * Cached pool, so each DoH request gets its own thread and can be bounded by the Future wait
     * in queryDoH.
     */
    private val mDohExecutor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Maps hostname to its addresses plus an absolute expireAt time in epoch milliseconds.
     */
    private val mIpCache = ConcurrentHashMap<String, DnsIpCacheEntity>()
    private val mLookupCounter = AtomicInteger(0)
    /**
     * Works as a per-host flag: putIfAbsent in lookup lets only one background refresh run for a
     * host, and the refresh task removes the entry in its finally block.
     */
    private val mRefreshingSet = ConcurrentHashMap<String, Boolean>()
    /**
     * Holds the time the last background refresh started per host, which enforces the 60-second
     * minimum between refreshes.
     */
    private val mLastRefreshTimeMap = ConcurrentHashMap<String, Long>()
    /**
     * Holds at most one pending resolution per host; the task removes its own entry when it
     * finishes, whether it succeeds or fails.
     */
    private val inFlightRequests = ConcurrentHashMap<String, CompletableFuture<List<InetAddress>>>()
    /**
     * Maps hostname to the epoch milliseconds of its last failed resolution.
     */
    private val mNegativeCache = ConcurrentHashMap<String, Long>()

    /**
     * Returns true unconditionally, so isFetchDns is always true and the DoH steps always run.
     */
    private fun getState(): Boolean {
        return true
    }

    private fun getTraceId(): Int {
        // When debug logging is off, every lookup shares trace id 0 and the counter is not
        // advanced.
        return if (DebugLog.isEnabled()) mLookupCounter.incrementAndGet() else 0
    }

    private fun isFetchDns(traceId: Int): Boolean {
        return getState()
    }

    /**
     * The body is empty, so the calls in fetchAndUpdateHealthyIps have no effect.
     */
    private fun scheduleAsyncHealthCheck(hostname: String, ips: List<InetAddress>, port: Int = 443) {
    }

    /**
     * Failures are turned into an empty list rather than an exception, so lookup can hand an empty
     * list back to its caller.
     */
    private fun getSystemDnsWithFallback(hostname: String, traceId: Int): List<InetAddress> {
        return try {
            val system = Dns.SYSTEM.lookup(hostname)
            if (system.isNotEmpty()) {
                // A non-empty system result is cached for two minutes, the same lifetime the other
                // resolution paths use.
                mIpCache[hostname] = DnsIpCacheEntity(system, System.currentTimeMillis() + 2 * 60 * 1000)
                log("[$traceId] 系统DNS降级成功: $hostname -> $system")
                system
            } else {
                log("[$traceId] 系统DNS返回空结果: $hostname")
                system
            }
        } catch (e: Exception) {
            log("[$traceId] 系统DNS也失败: $hostname -> $e")
            emptyList()
        }
    }

    /**
     * 接口解析ip
     * @param timeout Long doh解析超时2s，其他默认
     */
    private fun queryDoH(hostname: String, url: String, timeout: Long = 2000L): List<InetAddress> {
        // The whole HTTP exchange runs on mDohExecutor so that future.get below can bound it and
        // cancel it.
        val future = mDohExecutor.submit(Callable {
            log("开启异步查询DoH... $url")
            val conn = FirebasePerfUrlConnection.instrument(
                URL(url).openConnection(),
            ) as HttpURLConnection
            // The connect and read timeouts each equal timeout, and the outer wait adds 500 ms, so
            // the default 2000 ms allows 2500 ms in total.
            conn.connectTimeout = timeout.toInt()
            conn.readTimeout = timeout.toInt()
            conn.setRequestProperty("Accept", "application/dns-json")
            try {
                val response = conn.inputStream.bufferedReader().use { it.readText() }
                // Pulls every "data":"..." value made only of hex digits, colons and dots out of
                // the JSON answer without a JSON parser; values that getByName rejects are
                // dropped.
                Regex("\"data\":\"([0-9a-fA-F:.]+)\"")
                    .findAll(response)
                    .mapNotNull { m ->
                        try {
                            InetAddress.getByName(m.groupValues[1])
                        } catch (_: Exception) {
                            null
                        }
                    }
                    .toList()
            } finally {
                conn.disconnect()
            }
        })
        return try {
            // On timeout, cancel(true) interrupts the worker; every failure yields an empty list,
            // so callers see an empty result and never an exception from here.
            future.get(timeout + 500, TimeUnit.MILLISECONDS)
        } catch (te: TimeoutException) {
            log("查询DoH超时 -> $hostname, url=$url")
            future.cancel(true)
            emptyList()
        } catch (ee: Exception) {
            log("查询DoH失败 -> $hostname, url=$url, error=$ee")
            future.cancel(true)
            emptyList()
        }
    }

    /**
     * 测速ip，取前四个做讨论
     * @param hostname String
     * @param ips List<InetAddress>
     * @param port Int
     */
    private fun runHealthCheck(ips: List<InetAddress>, hostname: String, port: Int) {
        // Probes up to four addresses in parallel and waits up to 2 s for each result. Addresses
        // sort by latency ascending; failed connects report Long.MAX_VALUE and so sort last but
        // are kept. For example, 40 ms, failed, 15 ms gives the order 15, 40, failed. Only probes
        // that throw or time out are dropped.
        try {
            try {
                val toCheck = ips.take(4)
                log("开启异步检测IP...")
                val checks = toCheck.map { ip ->
                    mIpExecutor.submit(Callable { ip to testLatency(ip, port) })
                }
                val healthy = checks.mapNotNull { f ->
                    try {
                        f.get(2000, TimeUnit.MILLISECONDS)
                    } catch (e: Exception) {
                        null
                    }
                }.sortedBy { it.second }
                    .map { it.first }
                if (healthy.isNotEmpty()) {
                    mIpCache[hostname] = DnsIpCacheEntity(healthy, System.currentTimeMillis() + (2 * 60 * 1000))
                    log("异步更新缓存(健康IP)：$hostname -> $healthy")
                } else {
                    log("异步健康检测结果为空：$hostname")
                }
            } finally {
                log("异步健康检测结束：$hostname")
            }
        } catch (e: Exception) {
            log("异步健康检测失败：$hostname -> $e")
        } finally {
            // Clears the host's refresh flag even when the check throws, so a later refresh can be
            // claimed.
            mRefreshingSet.remove(hostname)
        }
    }

    /**
     * Times a TCP connect with a 2 s limit; any failure returns Long.MAX_VALUE.
     */
    private fun testLatency(ip: InetAddress, port: Int): Long {
        val start = System.nanoTime()
        return try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(ip, port), 2000)
            }
            val elapsed = System.nanoTime() - start
            TimeUnit.NANOSECONDS.toMillis(elapsed)
        } catch (e: Exception) {
            Long.MAX_VALUE
        }
    }

    /**
     * Because queryDoH swallows its own errors, the Google and Cloudflare try blocks rarely catch
     * anything. The A and AAAA queries run one after the other, each waiting up to 2.5 s, so the
     * Google and Cloudflare steps can together take about 10 s before the system resolver is
     * tried.
     */
    @Throws(ConnectException::class, SocketTimeoutException::class, UnknownHostException::class)
    private fun fetchAndUpdateHealthyIps(traceId: Int, hostname: String, isFetchDns: Boolean): List<InetAddress> {

        // 尝试使用 DoH 进行查询（Google 优先）
        if (isFetchDns) {
            try {
                // The A query is listed first, so IPv4 addresses come before IPv6 ones in the
                // cached list.
                val googleAsync = listOfNotNull(
                    queryDoH(hostname, "https://dns.google/resolve?name=$hostname&type=A"),
                    queryDoH(hostname, "https://dns.google/resolve?name=$hostname&type=AAAA"),
                ).flatten()
                if (googleAsync.isNotEmpty()) {
                    mIpCache[hostname] = DnsIpCacheEntity(googleAsync, System.currentTimeMillis() + 2 * 60 * 1000)
                    scheduleAsyncHealthCheck(hostname, googleAsync, 443)
                    log("[$traceId] 通过「Google DoH」解析「$hostname」获取到ip：$googleAsync")
                    reportDns(90002, "google/dns/${hostname}/$googleAsync")
                    return googleAsync
                }
            } catch (e: Exception) {
                log("[$traceId] Google DoH 获取失败：${e}")
            }
        }

        // Google 失败再查 Cloudflare
        if (isFetchDns) {
            try {
                val cfAsync = listOfNotNull(
                    queryDoH(hostname, "https://cloudflare-dns.com/dns-query?name=$hostname&type=A"),
                    queryDoH(hostname, "https://cloudflare-dns.com/dns-query?name=$hostname&type=AAAA"),
                ).flatten()
                if (cfAsync.isNotEmpty()) {
                    mIpCache[hostname] = DnsIpCacheEntity(cfAsync, System.currentTimeMillis() + 2 * 60 * 1000)
                    scheduleAsyncHealthCheck(hostname, cfAsync, 443)
                    log("[$traceId] 通过「Cloudflare DoH」解析「$hostname」获取到ip：$cfAsync")
                    reportDns(90003, "cloudflare/dns/${hostname}/$cfAsync")
                    return cfAsync
                }
            } catch (e: Exception) {
                log("[$traceId] Cloudflare DoH 获取失败：$e")
            }
        }

        // 最后尝试系统 DNS
        val system = try {
            val systemAsync = Dns.SYSTEM.lookup(hostname)
            if (systemAsync.isNotEmpty()) {
                mIpCache[hostname] = DnsIpCacheEntity(systemAsync, System.currentTimeMillis() + 2 * 60 * 1000)
                log("[$traceId] 通过「System DNS」解析「$hostname」获取到ip：$systemAsync")
                scheduleAsyncHealthCheck(hostname, systemAsync, 443)
                reportDns(90001, "system/dns/${hostname}/$systemAsync")
                systemAsync
            } else {
                log("[$traceId] System DNS 获取失败<1>：system unable to resolve host")
                // This exception is caught just below and thrown again with a different message.
                throw UnknownHostException("returned no addresses $hostname")
            }
        } catch (e: Exception) {
            // Failures are mapped into the three declared exception types: UnknownHostException
            // and SocketTimeoutException keep their type, and anything else becomes
            // ConnectException.
            log("[$traceId] System DNS 获取失败<2>：${e.message ?: ""}")
            // 根据异常类型抛出对应的异常
            when (e) {
                is UnknownHostException -> throw UnknownHostException("unable to resolve host $hostname")
                is SocketTimeoutException -> throw SocketTimeoutException(
                    "net work failed to connect $hostname",
                )

                else -> throw ConnectException("net work failed to connect $hostname")
            }
        }
        return system as List<InetAddress>
    }

    private fun reportDns(code: Int, content: String) {
        // Sends a success report once; every later call returns at once.
        if (isDnsSuccess) return
        isDnsSuccess = true
        ReportApiErrorUseCase.recordApiError(
            System.currentTimeMillis(),
            code,
            "success",
            content,
        )
    }

    override fun lookup(hostname: String): List<InetAddress> {
        val traceId = getTraceId()
        val isFetchDns = isFetchDns(traceId)
        log("[$traceId] Start lookup「$hostname」是否采用DNS策略{$isFetchDns}")

        // 检查负缓存，如果域名之前解析失败过，直接使用系统DNS
        val negativeCacheTime = mNegativeCache[hostname]
        if (negativeCacheTime != null) {
            val now = System.currentTimeMillis()
            // For example, after a failure at time t, a lookup at t+4000 goes straight to the
            // system resolver, while one at t+12000 removes the entry and takes the normal path.
            if (now - negativeCacheTime < 10000) { // 负缓存10秒
                log("[$traceId] 负缓存命中，使用系统DNS: $hostname")
                return getSystemDnsWithFallback(hostname, traceId)
            } else {
                // 负缓存过期，清除
                mNegativeCache.remove(hostname)
            }
        }

        val cached = mIpCache[hostname]
        if (cached != null) {
            val now = System.currentTimeMillis()
            if (now < cached.expireAt) {
                val ips = cached.addresses
                log("[$traceId] 使用缓存IP：$hostname -> $ips")
                // 触发异步刷新
                val last = mLastRefreshTimeMap[hostname] ?: 0L
                // Entries live 120 s, so this is true in the last 30 s. For example, an entry
                // written at 0 and read at 95000 has 25000 ms left and counts as near expiry.
                val nearExpire = (cached.expireAt - now) < 30_000
                log("[$traceId] 缓存是否快过期了：$nearExpire")
                if (nearExpire && now - last > 60_000) {
                    // putIfAbsent returns null only to the first claimant, so only one refresh per
                    // host is submitted.
                    if (mRefreshingSet.putIfAbsent(hostname, true) == null) {
                        mLastRefreshTimeMap[hostname] = now
                        mExecutor.submit {
                            try {
                                log("[$traceId] ------开始查询------")
                                fetchAndUpdateHealthyIps(traceId, hostname, isFetchDns)
                            } catch (e: Exception) {
                                log("[$traceId] ------查询异常------$e")
                            } finally {
                                log("[$traceId] ------查询结束------")
                                mRefreshingSet.remove(hostname)
                            }
                        }
                    }
                } else {
                    log("[$traceId] 跳过异步刷新，未到最小间隔: ${now - last}ms")
                }
                // The still-valid entry is returned at once while any refresh runs in the
                // background.
                return ips
            }
        }

        // 合并并发解析
        val future = inFlightRequests.computeIfAbsent(hostname) {
            CompletableFuture.supplyAsync({
                try {
                    val addrs = fetchAndUpdateHealthyIps(traceId, hostname, isFetchDns)
                    addrs
                } catch (e: Exception) {
                    // The failure marks the host in the negative cache and completes the shared
                    // future exceptionally with a ConnectException.
                    mNegativeCache[hostname] = System.currentTimeMillis()
                    log("[$traceId] CompletableFuture：$hostname failed-> $e")
                    throw ConnectException("net work failed to connect $hostname")
                } finally {
                    inFlightRequests.remove(hostname)
                }
            }, mExecutor)
        }

        return try {
            // 等待结果，但也要考虑超时
            future.get(2500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            log("[$traceId] lookup 失败：$hostname -> $e")
            // 查询失败时，也设置负缓存
            mNegativeCache[hostname] = System.currentTimeMillis()
            // 降级为系统DNS
            getSystemDnsWithFallback(hostname, traceId)
        }
    }
}
