package com.quanoto.idnice.infra.base.ui

import android.os.Bundle
import android.widget.FrameLayout

/**
 * An activity whose whole content is one KLBaseFragment. The fragment gets the intent's extras as
 * its arguments, so its view model reads them through SavedStateHandle.
 */
abstract class KLBaseContainerActivity : KLBaseActivity() {
    lateinit var fragment: KLBaseFragment

    abstract fun createFragment(): KLBaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.rly_content })
        val restored = supportFragmentManager.findFragmentById(R.id.rly_content) as? KLBaseFragment
        fragment = restored ?: createFragment().also {
            it.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.rly_content, it).commitNow()
        }
    }

    /** The back press finishes the activity unless the fragment handles it. */
    override fun handleBackPressed(): Boolean = !fragment.handleBackPress()
}
