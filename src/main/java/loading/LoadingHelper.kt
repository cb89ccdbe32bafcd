package loading

/**
 * Token recovery bookkeeping for MainVM: a failed token refresh asks for a re-login only when the
 * last re-login finished more than 10 s before that refresh, so a rejected session can't loop.
 */
object LoadingHelper {
    private var reLoginAt = 0L
    private var refreshAt = 0L

    /** A re-login (visitor registration) has finished. */
    fun setLoading() {
        reLoginAt = System.currentTimeMillis()
    }

    /** A token refresh has finished. */
    fun setRefreshing() {
        refreshAt = System.currentTimeMillis()
    }

    fun needsReLogin() = refreshAt - reLoginAt > 10_000
}
