/*
 * Hosts the personal profile screen as a container activity whose content is a
 * PersonalProfileFragment, opened through the companion start helper.
 */
package com.quanoto.idnice.module.account.profile

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

@StabilityInferred(parameters = 1)
class PersonalProfileActivity : KLBaseContainerActivity() {

  /**
   * Builds a new fragment on each call.
   */
  override fun createFragment(): KLBaseFragment = PersonalProfileFragment()

  companion object {
    fun start(context: Context) {
      context.startActivity(Intent(context, PersonalProfileActivity::class.java))
    }
  }
}
