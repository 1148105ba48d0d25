/*
 * Hosts PreviewFileFragment in a container activity. start passes the scene, the file address and
 * the image address as extras under PreviewFileModel's keys, and the model reads them back from
 * its SavedStateHandle.
 */
package com.quanoto.idnice.module.preview.file

import android.content.Context
import android.content.Intent
import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

/** Previews a PDF ([fileUrl] ending in .pdf) or an image, with download buttons. */
class PreviewFileActivity : KLBaseContainerActivity() {

    override fun createFragment(): KLBaseFragment = PreviewFileFragment()

    companion object {
        fun start(context: Context, scene: String?, fileUrl: String?, imgUrl: String? = null) {
            val intent = Intent(context, PreviewFileActivity::class.java)
            // The keys are PreviewFileModel's constants, so the names written here match the names
            // the model reads. Null values are still put.
            intent.putExtra(PreviewFileModel.KEY_SCENE, scene)
            intent.putExtra(PreviewFileModel.KEY_FILE_URL, fileUrl)
            intent.putExtra(PreviewFileModel.KEY_IMG_URL, imgUrl)
            context.startActivity(intent)
        }
    }
}
