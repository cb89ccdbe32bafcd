/*
 * Collects a feedback report (a type, a description, a contact email and up to MAX_CHOICE_SIZE
 * picked images) and submits it through MineVM, and it also offers a restore-purchase link wired
 * to RechargeBloc. When the view model's state is Initial, the collector requests the feedback
 * types and the reply status; later states fill the two-column type grid, show the success dialog
 * or show an error toast. Text watchers and type clicks call checkSubmitState, which only restyles
 * the submit button. The real gate is checkInfo, which validates the input, shows a loading
 * dialog, compresses the images concurrently and only then dispatches SubmitFeedback. The photo
 * adapter keeps a placeholder entry with isPhoto false that acts as the add card.
 */
package com.lanlaria.uwaa.ui.main.mine

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import cc.flextv.lubancompresslibrary.e
import cc.flextv.lubancompresslibrary.f
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.billing.RechargeBloc
import com.lanlaria.uwaa.databinding.ActivityFeedbackBinding
import com.lanlaria.uwaa.ext.disableItemAnimations
import com.lanlaria.uwaa.http.entity.FeedbackPhoto
import com.lanlaria.uwaa.http.entity.FeedbackTypeEntity
import com.lanlaria.uwaa.http.entity.RechargeListEntity
import com.lanlaria.uwaa.http.entity.VerifyOrderEntity
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.dialog.DefaultLoadingDialog
import com.lanlaria.uwaa.ui.dialog.FeedbackSuccessDialog
import com.lanlaria.uwaa.ui.main.mine.adapter.FeedbackPhotoAdapter
import com.lanlaria.uwaa.ui.player.adapter.FeedbackResultAdapter
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.CommonUtils
import com.lanlaria.uwaa.utils.ImageFileUtils
import com.lanlaria.uwaa.utils.KeyboardHelper
import com.lanlaria.uwaa.utils.LinkTextUtils
import com.lanlaria.uwaa.utils.SnackToast
import com.lanlaria.uwaa.utils.UserCache
import java.io.File
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding, MineVM>() {

    /**
     * Assigned in initView and released in onDestroy; while it is still null, every ?. call on it
     * is skipped without notice, including the listener registration in initListener.
     */
    private var mRechargeBloc: RechargeBloc? = null

    /**
     * A new dialog is created for each submit that passes validation. The success state, the error
     * state and a failed compression each dismiss it, so any new exit path must dismiss it too.
     */
    var mDefaultLoadingDialog: DefaultLoadingDialog? = null

    companion object {
        const val SHOW_RESTORE_HELP: String = "show_restore_help"

        /**
         * Caps the number of real photos. It sizes the picker limit and also decides when the add
         * card is removed.
         */
        private const val MAX_CHOICE_SIZE = 4
    }

    private val mPhotoAdapter by lazy { FeedbackPhotoAdapter() }

    private var mLaunch: ActivityResultLauncher<Intent>? = null

    /**
     * Seeded in initData with the single placeholder entry and passed to the adapter. Later edits
     * go through the adapter's own add and remove methods.
     */
    private val mPhotoList by lazy { mutableListOf<FeedbackPhoto>() }

    /**
     * -1 means no type is selected; checkInfo and checkSubmitState both treat it as not ready.
     */
    private var mFeedbackType = -1

    override fun initBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    /**
     * The checks run in a fixed order: type, description, non-blank contact, then email format.
     * The first failure shows its own toast and returns before any dialog appears, so an empty
     * description with a blank contact shows only the description toast.
     */
    private fun checkInfo() {
        binding?.apply {
            if (mFeedbackType == -1) {
                SnackToast.showToast(toString(R.string.toast_unselected_feedback_type))
                return
            }

            // The description is not trimmed, so text made only of spaces passes, while the
            // contact below is trimmed before its checks.
            if (editContent.text.toString().isEmpty()) {
                SnackToast.showToast(toString(R.string.mine_feedback_alert_title_input_description))
                return
            }

            val s = editContact.text.toString().trim()
            if (s.isEmpty()) {
                SnackToast.showToast(toString(R.string.mine_feedback_alert_input_contacts_title))
                return
            }

            // The loading dialog opens before compression, so it covers both the compress phase
            // and the network submit.
            if (CommonUtils.isValidEmail(s)) {
                mDefaultLoadingDialog = DefaultLoadingDialog()
                mDefaultLoadingDialog?.show(supportFragmentManager, "loading_feedback")

                // 检查上传photos
                // 获取所有的数据源
                val allData = mPhotoAdapter.items

                // 只筛出 isPhoto = true 的
                val photoList = allData.filter { it.isPhoto }
                // With only the add card present there is nothing to compress, so the submit goes
                // out at once with an empty file list.
                if (photoList.isEmpty()) {
                    submitInfo(emptyList())
                    return
                }

                // photoPath is "" when the picker URI could not be resolved to a path, and such
                // entries are still passed to compression.
                val imagePathList = photoList.map { it.photoPath }

                compressPhotos(imagePathList)

            } else {
                SnackToast.showToast(toString(R.string.mine_feedback_alert_email_wrong_format_title))
            }
        }
    }

    /**
     * Recolours the button without disabling it and returns the binding, or null when there is
     * none. It mirrors the first three checks of checkInfo but not the email format, so a
     * highlighted button can still lead to a format toast.
     */
    fun checkSubmitState(): ActivityFeedbackBinding? {
        binding?.apply {
            var canSubmit = editContent.text.toString().isNotEmpty()
            canSubmit = canSubmit and editContact.text.toString().trim().isNotEmpty()
            canSubmit = canSubmit and (mFeedbackType != -1)
            tvSubmit.setTextColor(
                ContextCompat.getColor(
                    this@FeedbackActivity,
                    if (canSubmit) R.color.black else R.color.C_100D9D9D9
                )
            )
            tvSubmit.background = ContextCompat.getDrawable(
                this@FeedbackActivity,
                if (canSubmit) R.drawable.shape_r90_100_d2ff09 else R.drawable.shape_r90_010_white
            )
            return this
        }
        return null
    }

    /**
     * Embeds the restore title inside the reminder text as a clickable span; a tap starts
     * restoreOrder with type 2.
     */
    private fun createLink(): ActivityFeedbackBinding? {
        binding?.apply {
            LinkTextUtils.setClickableLink(
                tvRestore,
                toString(
                    R.string.mine_feedback_formator_restore_reminder,
                    toString(R.string.iap_restore_title)
                ),
                toString(R.string.iap_restore_title),
                "#e7e7e7",
                object : LinkTextUtils.SingleLinkListener {
                    override fun onClick() {
                        restoreOrder(2)
                    }
                })
            return this
        }
        return null
    }

    /**
     * Adds the verified coin and bonus to the cached user info, then assigns the object back so
     * the cache stores the updated totals.
     */
    private fun handleGooglePayResult(data: VerifyOrderEntity, isCheckOrder: Boolean) {
        val userInfo = UserCache.getInstance().userInfo

        userInfo.coin += data.coin
        userInfo.bonus += data.bonus

        UserCache.getInstance().userInfo = userInfo

        SnackToast.showToast(toString(R.string.iap_recharge_restored_title))
    }

    /**
     * The link passes 2 and onBillingReady passes 1. Only type 2 shows the unavailable toast, so
     * the automatic check stays quiet when GMS is missing.
     */
    private fun restoreOrder(type: Int) {
        if (AppInfoUtils.isGmsAvailable()) {
            mRechargeBloc?.queryNeedRestoreOrder(type)
        } else {
            if (type == 2) {
                SnackToast.showToast(toString(R.string.google_play_service_unavailable))
            }
        }
    }

    /**
     * Builds the grid as a single choice that can be toggled off. Example: A is selected and B is
     * tapped, so B becomes true, mFeedbackType becomes B's type and A is cleared; tapping B again
     * sets it false and mFeedbackType back to -1.
     */
    fun setFeedbackType(list: List<FeedbackTypeEntity>?): ActivityFeedbackBinding? {
        binding?.apply {
            ryFeedback.disableItemAnimations()
            ryFeedback.layoutManager = GridLayoutManager(this@FeedbackActivity, 2)
            val feedbackResultAdapter = FeedbackResultAdapter()
            ryFeedback.adapter = feedbackResultAdapter
            feedbackResultAdapter.submitList(list)

            feedbackResultAdapter.setOnDebouncedItemClick { _, _, pos ->

                feedbackResultAdapter.getItem(pos)?.let { entity ->
                    entity.isSelect = !entity.isSelect

                    mFeedbackType = if (entity.isSelect) entity.feedback_type else -1

                    // Entries are compared by feedback_type, so any entry that shares the tapped
                    // type keeps its own flag.
                    feedbackResultAdapter.items.forEach {
                        if (it.feedback_type != entity.feedback_type) {
                            it.isSelect = false
                        }
                    }

                    // A full refresh is used because one tap can change two rows: the new
                    // selection and the row that was cleared.
                    feedbackResultAdapter.notifyDataSetChanged()

                    checkSubmitState()
                }
            }
            return this
        }
        return null
    }

    /**
     * Sends the raw texts, the constant 1, the selected type and the compressed files. The result
     * returns through uiState as SubmitFeedbackSuccess or SubmitFeedbackError.
     */
    private fun submitInfo(pathList: List<File>) {
        binding?.apply {
            viewModel.dispatchIntent(
                MineIntent.SubmitFeedback(
                    editContent.text.toString(),
                    editContact.text.toString(),
                    1,
                    mFeedbackType,
                    pathList
                )
            )
        }
    }

    fun updateMsgPoint(status: Int) {

    }

    /**
     * The shown count leaves out the add card. Example: three photos plus the card gives itemCount
     * 4 and shows 3; four photos with the card removed shows 4.
     */
    private fun updatePhotoCount(): ActivityFeedbackBinding? {
        binding?.apply {
            var photoCount = mPhotoAdapter.itemCount
            if (mPhotoAdapter.hasAddCard()) {
                --photoCount
            }
            tvPhotoCount.text =
                getString(R.string.photo_count, if (photoCount < 0) "0" else photoCount.toString())
            return this
        }
        return null
    }

    override fun collectState() {
        super.collectState()

        // repeatOnLifecycle restarts the collect block each time the activity enters CREATED
        // again, and it cancels the block when the activity drops below that state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect {
                    when (it.dataState) {
                        is MineDataState.Initial -> {
                            // The Initial state triggers both loads; their results arrive later as
                            // GetFeedbackTypeListData and GetReplyStatusStatus.
                            viewModel.dispatchIntent(MineIntent.LoadFeedbackTypes)
                            viewModel.dispatchIntent(MineIntent.ReplyStatus(0))
                        }

                        is MineDataState.GetFeedbackTypeListData -> {
                            setFeedbackType(it.dataState.data)
                        }

                        is MineDataState.SubmitFeedbackSuccess -> {
                            // dismissAllowingStateLoss lets the dialog close even if the state
                            // arrives after onSaveInstanceState, where dismiss would throw.
                            mDefaultLoadingDialog?.dismissAllowingStateLoss()
                            val successDialog = FeedbackSuccessDialog()
                            successDialog.setListener(object :
                                FeedbackSuccessDialog.SuccessListener {
                                override fun onSuccess() {
                                    // The activity closes only when the success dialog calls back,
                                    // not as soon as the submit succeeds.
                                    finish()
                                }
                            })
                            successDialog.show(supportFragmentManager, "feedbackSuccess")
                        }

                        is MineDataState.SubmitFeedbackError -> {
                            mDefaultLoadingDialog?.dismissAllowingStateLoss()
                            SnackToast.showToast(it.dataState.message)
                        }

                        is MineDataState.GetReplyStatusStatus -> {
                            updateMsgPoint(it.dataState.status)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Each path gets its own async on the IO dispatcher. awaitAll keeps the input order, so [a, b]
     * yields [fileA, fileB], and it fails on the first error, which cancels the other jobs in the
     * withContext scope.
     */
    fun compressPhotos(imageList: List<String>) {
        lifecycleScope.launch {
            try {
                val compressedFiles = withContext(Dispatchers.IO) {
                    // 1. 发起并发
                    imageList.map { imagePath ->
                        async {
                            // 2. 调用封装好的协程压缩方法
                            compressWithLuban(this@FeedbackActivity, imagePath)
                        }
                    }.awaitAll()
                }

                // 3. 全部压完后，一次性提交
                val fileList = compressedFiles.toList()
                submitInfo(fileList)

            } catch (e: Exception) {
                // Cancellation is rethrown so that a lifecycle cancel is not shown to the user as
                // an error toast.
                if (e is CancellationException) throw e
                mDefaultLoadingDialog?.dismissAllowingStateLoss()
                SnackToast.showToast(e.message ?: e.toString())
            }
        }
    }

    /**
     * Suspends until LubanCompressCallback resumes the continuation with a File or an exception.
     * No cancellation handler is registered here; the isCompleted checks in the callback drop a
     * result that arrives after the coroutine has ended.
     */
    suspend fun compressWithLuban(context: Context, path: String): File {
        return suspendCancellableCoroutine { cont ->
            e.j(context)
                .j(path)
                .h(100)
                .k(LubanCompressCallback(cont))
                .i()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs only on ACTION_DOWN and always passes the event on, so taps still reach their
        // targets.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                // The global visible rect and rawX and rawY are both in screen coordinates, so the
                // containment test compares like with like.
                v.getGlobalVisibleRect(outRect)
                // 如果触摸位置不在EditText上，则清除焦点并隐藏键盘
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    KeyboardHelper.hideKeyboard(v)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initData() {
        super.initData()
        // Starts the grid with only the add card, so the first tap opens the picker.
        mPhotoList.add(FeedbackPhoto("", null, false))
        mPhotoAdapter.submitList(mPhotoList)
    }

    override fun initListener() {
        super.initListener()

        // registerForActivityResult has to run before the activity reaches STARTED, which is why
        // it is called during listener setup rather than at tap time.
        mLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                data?.let {
                    // originalCount includes the add card. Example: one photo plus the card gives
                    // 2, and picking 3 makes 3 > 4 − 2, so the card is removed; the card goes
                    // exactly when the photos would reach MAX_CHOICE_SIZE.
                    val originalCount = mPhotoAdapter.itemCount

                    // Results carrying clipData are added; a single pick in data is wrapped the same way.
                    (it.clipData ?: it.data?.let { uri -> ClipData.newRawUri(null, uri) })?.apply {

                        // 如果选的比能选的多了，就把“加号”删掉
                        if (this.itemCount > (MAX_CHOICE_SIZE - originalCount)) {
                            mPhotoAdapter.removeAddCard()
                        }

                        // 遍历添加选中的图片
                        for (i in 0 until this.itemCount) {

                            val imageUri = this.getItemAt(i).uri

                            var imagePath = ImageFileUtils.getFilePathFromUri(
                                imageUri,
                                this@FeedbackActivity.contentResolver
                            )
                            imagePath = imagePath ?: ""

                            // 1. 列表为空：直接添加
                            if (mPhotoAdapter.itemCount == 0) {
                                mPhotoAdapter.add(FeedbackPhoto(imagePath, imageUri, true))
                            }
                            // 2. 否则插入到原列表最后一项的位置
                            else {
                                // Every pick is inserted at the card's old index, so later picks
                                // land before earlier ones and the card stays last when it is
                                // kept.
                                val addIndex = originalCount - 1
                                mPhotoAdapter.add(addIndex, FeedbackPhoto(imagePath, imageUri, true))
                            }
                        }

                        KeyboardHelper.hideKeyboard(binding?.editContent)

                        updatePhotoCount()
                    }
                }
            }
        }


        binding?.apply {
            toolbar.back.setOnClickListener { finish() }
            editContent.addTextChangedListener(ContentTextWatcher(this, this@FeedbackActivity))
            editContact.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    checkSubmitState()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            tvSubmit.setOnClickListener {
                checkInfo()
            }

            mPhotoAdapter.addOnItemChildClickListener(R.id.ivPhotoAdd) { _, _, _ ->
                val itemCount = mPhotoAdapter.itemCount

                // 剩余可选数量（列表中含一个加号）
                val maxSelectCount = MAX_CHOICE_SIZE - (if (itemCount == 0) 0 else itemCount - 1)

                // On releases before API 33 this tap launches nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
                    intent.setType("image/*")
                    // The platform accepts EXTRA_PICK_IMAGES_MAX only when it is above 1. With one
                    // free slot the picker runs in single-pick mode and returns the image in data,
                    // not in clipData, which the result handler wraps.
                    if (maxSelectCount > 1) {
                        intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxSelectCount)
                    }
                    mLaunch?.launch(intent)
                }
            }

            // After the removal the card comes back if it is missing. Example: four photos with no
            // card, minus one, gives three photos plus the card.
            mPhotoAdapter.addOnItemChildClickListener(R.id.ivDelete) { adapter, _, position ->
                adapter.removeAt(position)
                // 如果删除后没有加号了，就把加号加回来
                if (!mPhotoAdapter.hasAddCard()) {
                    adapter.add(FeedbackPhoto("", null, false))
                }
                updatePhotoCount()
            }
        }

        // 统一管理充值回调，弹窗提示
        mRechargeBloc?.setRechargeListener(object : RechargeBloc.RechargeBlocListener {
            override fun onBillingReady() {
                super.onBillingReady()
                restoreOrder(1)
            }

            override fun onQueryListSuccess(status: Int, recharge: RechargeListEntity, isRestore: Boolean) {

            }

            override fun onPayFailed(status: Int, data: String) {
                super.onPayFailed(status, data)
            }

            override fun onQueryListFailed(status: Int, recharge: RechargeListEntity, isRestore: Boolean) {
            }

            override fun onVerifyResult(data: VerifyOrderEntity, isRestore: Boolean) {
                // The verify callback can arrive off the main thread, so it switches to the main
                // thread before showing a toast.
                runOnUiThread {
                    handleGooglePayResult(data, isRestore)
                }
            }
        })
    }

    override fun initView() {
        super.initView()

        // The view model must be initialised here before collectState or any dispatchIntent call
        // uses it.
        initVM(MineVM::class.java)

        binding?.apply {
            toolbar.title.text = toString(R.string.iap_purchase_help_feedback_title)
            toolbar.title.setTextColor(ContextCompat.getColor(this@FeedbackActivity, R.color.white))
            toolbar.back.setImageResource(R.drawable.ic_svg_back_white)
            tvContentCount.text = getString(R.string.content_count, "0")
            tvPhotoCount.text = getString(R.string.photo_count, "0")
            rvPhotos.adapter = mPhotoAdapter
            rvPhotos.disableItemAnimations()
            createLink()

            // Created after the binding exists; onDestroy passes false to destroyRecharge when
            // releasing it.
            mRechargeBloc =
                RechargeBloc(this@FeedbackActivity, supportFragmentManager, null, ActivityFeedbackBinding::class.java.simpleName)

            setBarTheme(R.color.C_100121418, android.R.color.transparent, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mRechargeBloc?.destroyRecharge(false)
    }

    /**
     * Shows the current character count of the description and then re-evaluates the submit button
     * style on every edit.
     */
    class ContentTextWatcher(
        private val binding: ActivityFeedbackBinding,
        private val activity: FeedbackActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // 自动绑定 UI 更新
            binding.tvContentCount.text = activity.toString(
                R.string.content_count,
                s.toString().length.toString()
            )
            activity.checkSubmitState()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    // 压缩回调桥接类
    class LubanCompressCallback(private val continuation: CancellableContinuation<File>) :
        f {
        override fun onStart() {
            // 开始压缩时回调
        }

        override fun onSuccess(file: File) {
            // 协程未完成时才恢复
            if (!continuation.isCompleted) {
                // The resume overload with an onCancellation lambda is used; the empty lambda
                // means nothing is cleaned up if cancellation wins the race.
                continuation.resume(file) {
                    // 空的取消处理函数
                }
            }
        }

        override fun onError(e: Throwable) {
            if (!continuation.isCompleted) {
                continuation.resumeWithException(e)
            }
        }
    }
}
