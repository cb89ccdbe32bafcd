package reporting

import com.google.gson.JsonParseException
import com.lanlaria.uwaa.http.exception.ApiException
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.utils.DebugLog
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import org.json.JSONException
import retrofit2.HttpException

typealias ExceptionReporter = ErrorReporter

/**
 * Maps a failure to the app's error code and reports it: -2 no network (as the pre-request check
 * says), -3 timeout, -4 unreadable data, the HTTP status, an ApiException's own code, else -1.
 */
object ErrorReporter {

    fun errorCode(e: Throwable): Int = when (e) {
        is ApiException -> e.errorCode
        is HttpException -> e.code()
        is JsonParseException, is JSONException -> -4
        is InterruptedIOException, is TimeoutException -> -3
        is UnknownHostException, is ConnectException, is IOException -> -2
        else -> -1
    }

    fun getErrorCode(e: Throwable) = errorCode(e)
    fun codeOf(e: Throwable) = errorCode(e)
    fun toErrorCode(e: Throwable) = errorCode(e)

    fun getErrorMessage(e: Throwable): String =
        (e as? ApiException)?.errorMessage ?: e.message ?: ""

    /** Reports the failure and returns its code. */
    fun report(e: Throwable): Int {
        val code = errorCode(e)
        report(code, getErrorMessage(e))
        return code
    }

    fun report(code: Int, msg: String) {
        DebugLog.logWithTag("ErrorReporter", "code{$code}-$msg")
        BaseVM.reportError(code, msg)
    }

    fun reportError(e: Throwable) = report(e)
    fun handleException(e: Throwable) = report(e)
    @JvmName("reportThis")
    fun Throwable.report() = report(this)
}
