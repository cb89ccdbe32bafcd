/*
 * Loads Lottie compositions from app assets, keeps each one in a process-wide map keyed by asset
 * name, and applies them to LottieAnimationView instances. loadComposition turns the library's
 * listener-based task into a suspending call and fills the cache on success; play, prepare and
 * preload all go through it on a cache miss. Those three launch on one shared main-thread scope
 * backed by a SupervisorJob, so one failed coroutine does not cancel the others, and load errors
 * are swallowed. play hands back its Job, while stop acts on the view directly.
 */
package com.lanlaria.uwaa.utils

import android.animation.ValueAnimator
import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object LottieHelper {

    // 缓存 Composition，key 为 assetName
    private val cache = ConcurrentHashMap<String, LottieComposition>()

    // 内部使用的协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * 挂起函数，加载 Lottie Composition
     */
    suspend fun loadComposition(context: Context, assetName: String): LottieComposition =
        suspendCancellableCoroutine { cont ->
            // 命中缓存直接返回
            cache[assetName]?.let { composition ->
                cont.resume(composition)
                // Leaving the lambda right after resuming means no load task is created for a
                // cached asset.
                return@suspendCancellableCoroutine
            }

            // The task is given the application context, so the load never holds on to the
            // caller's Activity.
            val task = LottieCompositionFactory.fromAsset(context.applicationContext, assetName)

            val successListener = LottieListener<LottieComposition> { result ->
                cache[assetName] = result
                // The result is cached even if the caller has already been cancelled, so the next
                // request for this asset is a cache hit.
                if (cont.isActive) cont.resume(result)
            }

            val failureListener = LottieListener<Throwable> { throwable ->
                if (cont.isActive) cont.resumeWithException(throwable)
            }

            task.addListener(successListener)
            task.addFailureListener(failureListener)

            // Cancelling only detaches both listeners so they cannot resume a dead continuation;
            // nothing here stops the load task itself.
            cont.invokeOnCancellation {
                task.removeListener(successListener)
                task.removeFailureListener(failureListener)
            }
        }

    /**
     * 播放 Lottie 动画
     * @param context Context
     * @param view LottieAnimationView
     * @param assetName LOTTIE 动画 asset 名称
     * @param delayMillis 延迟 ms 后播放，默认 0
     * @param loop 是否循环播放，默认 true
     * @param replaceLottie 是否强制刷新当前的lottie
     * @param reverse 是否倒放
     * @return Job 可用于取消
     */
    fun play(
        context: Context?,
        view: LottieAnimationView?,
        assetName: String?,
        delayMillis: Long = 0L,
        loop: Boolean = true,
        replaceLottie: Boolean = false,
        reverse: Boolean = false
    ): Job {
        // A reversed animation runs from its last frame back to the first.
        view?.speed = if (reverse) -1f else 1f
        // Each call launches a new coroutine on Dispatchers.Main, so every view call below runs on
        // the main thread.
        return scope.launch {
            // Null or empty arguments end the coroutine with nothing done; the returned Job still
            // completes normally.
            if (context == null || view == null || assetName == null || assetName.isEmpty())  return@launch

            // Returning here keeps the current animation, though the speed set above has already
            // been applied to the view.
            if (!replaceLottie && view.isAnimating) return@launch

            // On a hit the composition is applied without suspending; on a miss the coroutine
            // waits for loadComposition.
            val composition = cache[assetName]
            if (composition != null) {
                // 命中缓存，直接设置并播放
                view.setComposition(composition)
                // INFINITE loops forever, while 0 plays the animation once with no repeats.
                view.repeatCount = if (loop) ValueAnimator.INFINITE else 0
                if (delayMillis > 0) {
                    // The Runnable runs on the view's handler outside this coroutine, so the
                    // returned Job completes as soon as it is posted.
                    view.postDelayed({ view.playAnimation() }, delayMillis)
                } else {
                    view.playAnimation()
                }
            } else {
                try {
                    // Suspends until the asset loads; a failure throws into the catch below and
                    // leaves the view untouched.
                    val comp = loadComposition(context, assetName)
                    withContext(Dispatchers.Main) {
                        view.setComposition(comp)
                        view.repeatCount = if (loop) ValueAnimator.INFINITE else 0
                        if (delayMillis > 0) {
                            view.postDelayed({ view.playAnimation() }, delayMillis)
                        } else {
                            view.playAnimation()
                        }
                    }
                } catch (e: Exception) {
                    // 忽略加载失败
                }
            }
        }
    }

    /**
     * 预加载到缓存，不设置到 View
     */
    fun preload(context: Context, assetName: String) {
        // Filling the cache ahead of time lets a later play or prepare for this asset take its
        // synchronous branch.
        scope.launch {
            try {
                loadComposition(context, assetName)
            } catch (e: Exception) {
                // 忽略加载失败
            }
        }
    }

    /**
     * 只给指定的 LottieAnimationView 设置动画
     * @param context context
     * @param view LottieAnimationView
     * @param assetName LOTTIE 动画 asset 名称
     */
    fun prepare(context: Context?, view: LottieAnimationView?, assetName: String?) {
        scope.launch {
            if (context == null || view == null || assetName == null || assetName.isEmpty()) return@launch

            try {
                val composition = cache[assetName]
                if (composition != null) {
                    view.setComposition(composition)
                    // Setting progress to 0 shows the first frame without starting playback.
                    view.progress = 0f
                } else {
                    val comp = loadComposition(context, assetName)
                    withContext(Dispatchers.Main) {
                        view.setComposition(comp)
                        view.progress = 0f
                    }
                }
            } catch (e: Exception) {
                // 忽略加载失败
            }
        }
    }

    /**
     * 停止播放、指定的 LottieAnimationView 动画
     * @param view LottieAnimationView
     */
    fun stop(view: LottieAnimationView?) {
        // A null view makes this a no-op.
        view?.cancelAnimation()
    }
}
