package com.quanoto.idnice.module.preview.img

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

/** Pages through images (a JSON list of addresses) from an index; drag or tap to close. */
class PreviewImagesActivity : KLBaseContainerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment starts the enter transition once its first page is about to draw.
        supportPostponeEnterTransition()
        super.onCreate(savedInstanceState)
    }

    override fun createFragment(): KLBaseFragment = PreviewImagesFragment()

    companion object {
        /**
         * Opens the preview with [view] as the shared element named [transitionName]; [saveEnable]
         * offers a save button; [needTextureView] is accepted for the callers and not used here.
         */
        fun startSharedElement(
            activity: Activity,
            view: View,
            transitionName: String?,
            imgList: String,
            currentIndex: Int = 0,
            saveEnable: Boolean? = null,
            needTextureView: Boolean = false,
        ) {
            val intent = Intent(activity, PreviewImagesActivity::class.java)
            intent.putExtra(PreviewImagesViewModel.KEY_IMG_LIST, imgList)
            intent.putExtra(PreviewImagesViewModel.KEY_CURRENT_INDEX, currentIndex)
            intent.putExtra(PreviewImagesViewModel.KEY_SAVE_ENABLE, saveEnable == true)
            val options = if (transitionName.isNullOrEmpty()) null
            else ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName).toBundle()
            ActivityCompat.startActivity(activity, intent, options)
        }
    }
}
