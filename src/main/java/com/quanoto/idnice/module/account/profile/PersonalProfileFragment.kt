/*
 * Shows and edits the user's profile: avatar, nickname, signature, sex, birthday and area. Values
 * loaded into the view model's userInfo are rendered into the views. Each later edit is written
 * straight into the object returned by viewModel.getEditInfo(), either through text watchers or
 * through popup callbacks, and the matching row label is updated. Picking an avatar first asks for
 * a storage or media permission, then opens the picture selector, and the chosen LocalMedia is
 * kept on the view model. Saving hands off to viewModel.checkAndUploadLocalImg.
 */
package com.quanoto.idnice.module.account.profile

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.quanoto.idnice.IdNiceApplication
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.FragmentPersonalProfileBinding
import com.quanoto.idnice.deps.pic_selector.PicSelectorUtils
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.City
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.County
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.Province
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.hideSoftInput
import com.quanoto.idnice.infra.common.utils.TimeUtils
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.infra.permissions.RequestPermission
import com.quanoto.idnice.ui.widdget.dialog.PickerAddressPopup
import com.quanoto.idnice.ui.widdget.dialog.PickerDatePopup
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup

/**
 * 个人资料
 */
class PersonalProfileFragment : KLBaseVBFragment<FragmentPersonalProfileBinding>() {

    override val viewModel: PersonalProfileViewModel by viewModels()

    /**
     * Requests the image-read permission that fits this device and build, and opens the picker
     * only if it is granted. If the fragment is detached (activity is null), nothing happens.
     */
    private fun checkPermission() {
        activity?.let { activity ->
            // targetSdk 33 及以上读取图片需使用 READ_MEDIA_IMAGES
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                activity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
            ) {
                // Both conditions must hold. For example, a device on API 34 with targetSdk 31
                // falls through to READ_EXTERNAL_STORAGE.
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
            RequestPermission.requestPermission(
                activity,
                permission,
                onSuccess = {
                    goPictureSelector()
                },
                onDenied = {
                    showPermissionDeniedToast()
                }
            )
        }
    }

    private fun showPermissionDeniedToast() {
        "需要相关权限才能选择图片，请确保授权后再次使用".showToast()
    }

    private fun goPictureSelector() {
        activity?.let { context ->
            PicSelectorUtils.choosePhotoOriginal(context, object : OnResultCallbackListener<LocalMedia> {
                // Only the first selected item is used. A null or empty result shows a toast and
                // leaves the stored media unchanged.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val select = result?.firstOrNull()
                    if (select == null) {
                        "未获取到选择图片".showToast()
                    } else {
                        select.let {
                            // The media is stored before the preview loads. If realPath is null,
                            // it is still kept for saving, but the avatar view keeps its old
                            // image.
                            viewModel.selectedLocalMedia = select
                            select.realPath?.let { url ->
                                ImageLoadUtil.loadImage(context, url, binding.rivUserAvatar)
                            }
                        }
                    }
                }

                override fun onCancel() = Unit
            })
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentPersonalProfileBinding {
        return FragmentPersonalProfileBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * initListener runs before subData, so the text watchers already exist when the observer first
     * fills the fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        initView()
        initListener()
        subData()
    }

    private fun initListener() = with(binding) {
        // This finishes the whole host activity rather than popping the fragment.
        ivBack.clickNoRepeat {
            activity?.finish()
        }
        // The keyboard is hidden first so it does not stay over the picker. Every picker trigger
        // below does the same.
        rivUserAvatar.clickNoRepeat {
            etNickName.hideSoftInput()
            checkPermission()
        }
        etNickName.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // This writes on every change, including text set programmatically by subData.
                viewModel.getEditInfo().nickname = s.toString()
            }
        })
        // Lets the signature box scroll its own text inside scrollContent. Disallow is set once up
        // front for each event, then ACTION_UP or a non-scrollable MOVE hands control back to the
        // parent.
        etSignature.setOnTouchListener { view, event ->
            scrollContent.requestDisallowInterceptTouchEvent(true)
            // Direction 1 checks for scrolling down and -1 for scrolling up. A box whose text fits
            // has neither, so moves go to the parent.
            val canVerticalScroll = view.canScrollVertically(1) || view.canScrollVertically(-1)
            when (event.action) {
                //说明当前点击到子View, 每次都要告诉父控件,不要干扰
                MotionEvent.ACTION_DOWN -> scrollContent.requestDisallowInterceptTouchEvent(true)
                //抬起  则需要让父类获取事件
                MotionEvent.ACTION_UP -> scrollContent.requestDisallowInterceptTouchEvent(false)
                MotionEvent.ACTION_MOVE -> {
                    if (canVerticalScroll) {
                        //可以上下滑动时不让父控件拦截
                        scrollContent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        scrollContent.requestDisallowInterceptTouchEvent(false)
                        //无法滚动时交给父控件处理
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles focus,
            // the cursor and its own scrolling.
            return@setOnTouchListener false
        }
        etSignature.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                viewModel.getEditInfo().signature = s.toString()
            }
        })
        slSex.clickNoRepeat {
            etNickName.hideSoftInput()
            showSelectedSexDialog()
        }

        slBirthday.clickNoRepeat {
            etNickName.hideSoftInput()
            showSelectedBirthDayDialog()
        }
        tvSaveChange.clickNoRepeat {
            viewModel.checkAndUploadLocalImg()
        }
    }

    private fun initView() = with(binding) {
        // The title bar is pushed below the status bar and grown by the same amount. For example,
        // 41dp at 3x density is 123px, so with a 72px status bar the height becomes 195px.
        val height = statusBarHeight()
        if (height > 0) {
            clTitle.setPadding(0, height, 0, 0)
            clTitle.layoutParams.height = 41.dp2px() + height
        }
    }

    /**
     * An empty province list shows nothing. The current province and city from the edit info are
     * passed so the picker can start on them.
     */
    private fun showSelectedAreaDialog(provinceList: ArrayList<Province>) {
        activity?.let { activity ->
            if (provinceList.isNotEmpty()) {
                val popupView = PickerAddressPopup.create(
                    requireContext(), "请选择地址", provinceList,
                    viewModel.getEditInfo().province, viewModel.getEditInfo().city,
                    selectedCallback = { province: Province, city: City?, county: County? ->
                        applyArea(province, city, county)
                    })
                XPopup.Builder(context)
                    .customHostLifecycle(activity.lifecycle)
                    .isDestroyOnDismiss(true)
                    .enableDrag(false)
                    .moveUpToKeyboard(false)
                    .isRequestFocus(false)
                    .shadowBgColor(ContextCompat.getColor(requireContext(), R.color.color_transparent))
                    .asCustom(popupView)
                    .show()
            }
        }
    }

    private fun applyArea(province: Province, city: City?, county: County?) {
        // Only province and city names are stored. The label joins them with a space, so a
        // province "A" with a null city stores an empty city and shows "A " with a trailing space.
        viewModel.getEditInfo().province = province.areaName
        viewModel.getEditInfo().city = city?.areaName ?: ""
        binding.slAddress.setRightText(province.areaName + " " + (city?.areaName ?: ""))
    }

    private fun showSelectedBirthDayDialog() {
        activity?.let { activity ->
            val popupView = PickerDatePopup.create(requireContext(), confirm = { millis -> applyBirthday(millis) })
            XPopup.Builder(context)
                .customHostLifecycle(activity.lifecycle)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .moveUpToKeyboard(false)
                .isRequestFocus(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.quanoto.idnice.infra.base.ui.R.color.color_27292B
                    )
                )
                .asCustom(popupView)
                .show()
        }
    }

    private fun applyBirthday(millis: Long) {
        // A value of 0 or less is ignored, so neither the stored birthday nor the label changes.
        if (millis > 0L) {
            val birthday = TimeUtils.millis2String(millis, TimeUtils.YMD_PATTERN)
            viewModel.getEditInfo().birthday = birthday
            binding.slBirthday.setRightText(birthday)
        }
    }

    private fun showSelectedSexDialog() {
        activity?.apply {
            // The label order here is the order the option dialog shows.
            val options2Items = ArrayList<String>()
            options2Items.add("未知")
            options2Items.add("男")
            options2Items.add("女")
            options2Items.add("保密")
            // The current sex value is turned into its label with getSexStr so the dialog can
            // preselect it.
            showPickerOptionDialog("选择性别", options2Items,
                viewModel.getSexStr(viewModel.getEditInfo().sex), clickPos = { options1: Int, option2: String ->
                    applySex(options1, option2)
                })
        }
    }

    private fun applySex(options1: Int, option2: String) {
        // The chosen label is mapped back to a stored value with getSex. The label itself goes
        // only to the row's text.
        viewModel.getEditInfo().sex = viewModel.getSex(option2)
        binding.slSex.setRightText(option2)
    }

    private fun subData() {
        // Runs on each emission while the view is alive, and replaces whatever the user has typed.
        viewModel.userInfo.observe(viewLifecycleOwner) { info ->
            // 渲染数据
            ImageLoadUtil.loadImage(
                IdNiceApplication.instance,
                info.avatar,
                binding.rivUserAvatar,
                R.drawable.bg_default_placeholder
            )
            // setText fires the watchers from initListener, so the edit info's nickname and
            // signature are reset to the loaded values too.
            binding.etNickName.setText(info.nickname)
            binding.etSignature.setText(info.signature)
            binding.slSex.setRightText(viewModel.getSexStr(info.sex))
            binding.slBirthday.setRightText(info.birthday)
            // Empty province or city values still leave the joining space in the label.
            binding.slAddress.setRightText(info.province + " " + info.city)
        }
    }
}
