/*
 * Base fragment that owns a ViewBinding and a ViewModel and drives subclass setup hooks through
 * the fragment lifecycle. onCreateView asks the subclass for the binding, onViewCreated calls four
 * setup hooks in a fixed order, and onResume calls initData once per view creation before calling
 * handleResume on every resume. The binding is cleared in onDestroyView, so it is only non-null
 * between view creation and destruction. It also switches loading, empty and error placeholders
 * held in ViewStubs, holds one loading dialog, and runs callbacks only while the fragment is
 * attached.
 */
package com.lanlaria.uwaa.ui.base

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.LayoutDefaultErrorBinding
import com.lanlaria.uwaa.databinding.LayoutDefaultLoadingBinding
import com.lanlaria.uwaa.ui.main.MainActivity
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.ScreenUtils

/**
 * BaseFragment - Base class for all fragments in the app
 *
 * This abstract class extends Fragment and implements BaseCallbacks interface.
 * It provides common functionality such as:
 * - ViewBinding initialization and management
 * - ViewModel initialization
 * - Lifecycle callbacks management
 * - Error handling
 *
 * @param VB Generic type for ViewBinding
 * @param VM Generic type for ViewModel
 */
@Suppress("TooGenericExceptionCaught", "SwallowedCaughtException")
abstract class BaseFragment<VB : ViewBinding, VM : BaseVM> : Fragment(), BaseCallbacks {

    // Backing property for binding
    private var _binding: VB? = null

    // Flag to track if onResume is called the first time
    private var isFirstOnResume = false

    // ViewModel instance
    lateinit var viewModel: VM

    // Loading dialog instance
    private var mLoading: AlertDialog? = null

    /**
     * Getter for binding
     * @return VB? The ViewBinding instance
     */
    val binding: VB?
        get() = _binding

    /**
     * Must return a new binding each time it is called, because it runs on every view creation and
     * the previous binding is dropped in onDestroyView.
     */
    abstract fun initBinding(): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is set just before it is read, so the non-null assertion on the next line
        // cannot fail unless initBinding throws.
        _binding = initBinding()
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting the flag on each new view means that after the view is destroyed and
        // recreated, initData runs again on the next resume.
        isFirstOnResume = false
        // Subclasses can rely on this order: view setup, state collection, listeners, then
        // observers.
        initView()
        collectState()
        initListener()
        createObserver()
    }

    override fun onResume() {
        // initData runs before super.onResume, while handleResume runs after it on every resume,
        // including the first.
        if (!isFirstOnResume) {
            isFirstOnResume = true
            initData()
        }
        super.onResume()
        handleResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding returns null, so code that may run after the view is gone must
        // null-check it.
        _binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes true only when the fragment is added and has just been shown; hiding it, or a
        // change while it is not added, passes false.
        invokeOnHiddenChanged(isAdded && !hidden)
    }

    /**
     * Resume callback, override if need to handle resume logic.
     */
    open fun handleResume() = Unit

    /**
     * Called on hidden changed.
     *
     * @param currentFragmentIsShowing true if now current fragment is showing.
     */
    open fun invokeOnHiddenChanged(currentFragmentIsShowing: Boolean) = Unit

    /**
     * Dismiss Loading
     */
    fun dismissLoading() {
        // Clearing the reference lets the next showLoading create a new dialog.
        mLoading?.dismiss()
        mLoading = null
    }

    /**
     * Handle view state
     */
    fun handleStateView(
        viewState: Int,
        viewLoading: ViewStub,
        viewError: ViewStub,
        isDark: Boolean = false,
        onRetry: () -> Unit = {}
    ) {
        // States are plain ints: 0 loading, 1 success, 2 empty, 3 network error, 4 not found; any
        // other value changes nothing.
        when (viewState) {
            // LOADING
            0 -> {
                // A ViewStub has a parent only until it is inflated, so this inflates it the first
                // time only; later calls just toggle visibility, which the stub passes to the
                // inflated view.
                if (viewLoading.parent != null) {
                    LayoutDefaultLoadingBinding.bind(viewLoading.inflate())
                }
                viewLoading.isVisible = true
            }
            // SUCCESS
            1 -> {
                viewLoading.isGone = true
                viewError.isGone = true
            }
            // NETWORK_ERROR
            3 -> {
                // The error stub is shared by states 2, 3 and 4, and setup runs only on the first
                // inflation, so the error state that first inflates it sets the logo, text and
                // retry behaviour for all later error states.
                if (viewError.parent != null) {
                    val view = LayoutDefaultErrorBinding.bind(viewError.inflate())
                    view.tvErrorTip.text = context?.getString(R.string.common_no_network_title)
                    if (isDark) {
                        view.ivErrorLogo.setImageDrawable(
                            ContextCompat.getDrawable(view.ivErrorLogo.context, R.mipmap.ic_network_dark_view)
                        )
                        view.btnRetry.setTextColor(
                            ContextCompat.getColor(view.btnRetry.context, R.color.C_100D2FF09)
                        )
                        view.btnRetry.background = ContextCompat.getDrawable(
                            view.btnRetry.context,
                            R.drawable.shape_r90_stroke_d2ff09
                        )
                    } else {
                        view.ivErrorLogo.setImageDrawable(
                            ContextCompat.getDrawable(view.ivErrorLogo.context, R.mipmap.ic_network_view)
                        )
                    }
                    // Retry hides the error view and shows the loading stub (making a ViewStub
                    // visible inflates it if needed) before calling onRetry, so the caller need
                    // not pass state 0 itself.
                    view.btnRetry.setOnClickListener {
                        viewError.visibility = View.GONE
                        viewLoading.visibility = View.VISIBLE
                        onRetry.invoke()
                    }
                }
                viewError.isVisible = true
                viewLoading.isGone = true
            }
            // EMPTY
            2 -> {
                // The empty state keeps the layout's default tip text; in light mode only the
                // retry listener is set.
                if (viewError.parent != null) {
                    val view = LayoutDefaultErrorBinding.bind(viewError.inflate())
                    if (isDark) {
                        view.ivErrorLogo.setImageDrawable(
                            ContextCompat.getDrawable(view.ivErrorLogo.context, R.mipmap.ic_empty_dark_view)
                        )
                        view.btnRetry.setTextColor(
                            ContextCompat.getColor(view.btnRetry.context, R.color.C_100D2FF09)
                        )
                        view.btnRetry.background = ContextCompat.getDrawable(
                            view.btnRetry.context,
                            R.drawable.shape_r90_stroke_d2ff09
                        )
                    }
                    view.btnRetry.setOnClickListener {
                        viewError.visibility = View.GONE
                        viewLoading.visibility = View.VISIBLE
                        onRetry.invoke()
                    }
                }
                viewError.isVisible = true
                viewLoading.isGone = true
            }
            // NOT_FOUND
            4 -> {
                if (viewError.parent != null) {
                    val view = LayoutDefaultErrorBinding.bind(viewError.inflate())
                    view.ivErrorLogo.setImageDrawable(
                        ContextCompat.getDrawable(
                            view.ivErrorLogo.context,
                            R.mipmap.ic_empty_data_view
                        )
                    )
                    view.tvErrorTip.text = context?.getString(R.string.common_not_found_data_title)
                    // Not found offers no retry, so onRetry is never wired here.
                    view.btnRetry.isGone = true
                }
                viewError.isVisible = true
                viewLoading.isGone = true
            }
        }
    }

    /**
     * View Model initialization
     *
     * @param clazz Class<VM>
     */
    fun initVM(clazz: Class<VM>) {
        // Scoped to this fragment, so repeated calls return the same instance while the fragment's
        // store lives; viewModel must be set here before any access, or the lateinit property
        // throws.
        viewModel = ViewModelProvider(this)[clazz]
    }

    /**
     * StringRes to String
     * @param resId Int StringRes id
     * @param formatArgs String format argument
     * @return String, empty if the fragment is not attached
     */
    fun toString(
        @StringRes resId: Int,
        formatArgs: String = ""
    ): String = try {
        // formatArgs is always passed as one format argument; for example, with resId pointing to
        // "Hi %s" and formatArgs "Ann" this returns "Hi Ann", and a string with no placeholder
        // ignores it.
        if (context != null && isAdded && !isDetached && !isRemoving) {
            requireContext().getString(resId, formatArgs)
        } else {
            ""
        }
    } catch (ignore: Exception) {
        ""
    }

    /**
     * Handle Main BottomBar control
     * @param index Int
     */
    fun setMainBottomStyle(index: Int) {
        // Does nothing unless the host activity is MainActivity.
        if (activity == null || activity !is MainActivity) {
            return
        }
        (activity as MainActivity).setMainBottomStyle(index)
    }

    /**
     * Show Loading
     */
    fun showLoading() {
        // Only skips when the current dialog is showing; a dialog reference that is no longer
        // showing is replaced.
        if (mLoading?.isShowing == true) {
            return
        }
        mLoading = CommonUtils.instance.showLoadingDialog(context)
    }

    /**
     * Fragment is attached
     * @param operation Context.() -> Unit
     * @param onFalse () -> Unit
     */
    fun fragmentIsAttached(
        operation: Context.() -> Unit,
        onFalse: () -> Unit = {}
    ) {
        try {
            // Any exception, including one thrown inside operation, routes to onFalse, so onFalse
            // can run after operation has partly run.
            if (context != null && isAdded && !isDetached && !isRemoving) {
                operation.invoke(requireContext())
            } else {
                onFalse.invoke()
            }
        } catch (ignore: Exception) {
            onFalse.invoke()
        }
    }

    /**
     * Safe Top Area
     */
    fun safeTopArea(view: View?) {
        // Silently does nothing if the view's layout params are not ConstraintLayout.LayoutParams,
        // since the cast failure is caught.
        try {
            if (view == null ||
                context == null ||
                !isAdded ||
                isDetached ||
                isRemoving
            ) {
                return
            }
            requireContext()
            (view.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                ScreenUtils.getStatusBarHeight(activity)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Activity is attached
     * @param operation FragmentActivity.() -> Unit
     * @param onFalse () -> Unit
     */
    fun activityIsAttached(
        operation: FragmentActivity.() -> Unit,
        onFalse: () -> Unit = {}
    ) {
        try {
            // Same attachment check as fragmentIsAttached, but hands operation the host activity
            // instead of the context.
            if (context != null && isAdded && !isDetached && !isRemoving) {
                operation.invoke(requireActivity())
            } else {
                onFalse.invoke()
            }
        } catch (ignore: Exception) {
            onFalse.invoke()
        }
    }
}
