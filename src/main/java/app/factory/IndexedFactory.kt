// Reaches internal kotlinx.serialization descriptor helpers.
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.factory

import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

import com.google.android.filament.Engine
import com.google.android.filament.utils.IBLPrefilterContext
import com.quanoto.idnice.common.network.NetworkManager
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.module.asset.AssetsTabFragment
import com.quanoto.idnice.module.asset.works.WorksTabFragment
import com.quanoto.idnice.module.settings.feedback.HelpFeedbackFragment
import com.quanoto.idnice.module.user.PersonalCenterFragment
import com.quanoto.idnice.module.user.UserFragment
import com.quanoto.idnice.module.user.msg.SiteMessages2Fragment
import com.quanoto.idnice.module.user.msg.interaction.InteractionTabFragment
import com.quanoto.idnice.ui.widdget.dialog.DispatchFunction1

import java.util.ArrayList

import kotlin.reflect.KType

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.hashCodeImpl

/**
 * Builds or returns one value on each invoke. The integer kind picks the branch, and target is
 * cast to whatever that branch needs, so a target of the wrong type for its kind fails at the cast
 * with ClassCastException. Kinds 0 to 10 pass target to a constructor, a saved-state factory or a
 * createLazyValue helper. Kinds 11 to 15 iterate an array, return target as is, build a
 * polymorphic serial descriptor, read a type classifier or hash a descriptor. Every other kind,
 * negative ones included, falls to the last branch, which builds a "kotlin.Unit" object descriptor
 * from an ObjectSerializer target.
 */
class IndexedFactory(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> IBLPrefilterContext(target as Engine)
            1 -> SavedStateRegistryController.Companion.create(target as SavedStateRegistryOwner)
            2 -> NetworkManager.createLazyValue(target as NetworkManager)
            3 -> KLBaseViewModel.createLazyValue(target as String)
            4 -> AssetsTabFragment.createLazyValue(target as AssetsTabFragment)
            5 -> WorksTabFragment.createLazyValue(target as WorksTabFragment)
            6 -> HelpFeedbackFragment.createLazyValue(target as HelpFeedbackFragment)
            7 -> PersonalCenterFragment.createLazyValue(target as PersonalCenterFragment)
            8 -> UserFragment.createLazyValue(target as UserFragment)
            9 -> SiteMessages2Fragment.createLazyValue(target as SiteMessages2Fragment)
            10 -> InteractionTabFragment.createLazyValue(target as InteractionTabFragment)
            // The cast is to Array<Any?>, so a primitive array such as IntArray throws here; an
            // empty array yields an iterator whose hasNext is false at once.
            11 -> (target as Array<Any?>).iterator()
            // Returns target unchanged, null included, with no cast.
            12 -> target
            13 -> {
                target as PolymorphicSerializer<*>
                // Builds an open polymorphic descriptor with no type parameters, then wraps it
                // with withContext so it carries target.baseClass, the class the serializer was
                // made for.
                buildSerialDescriptor(
                    serialName = "kotlinx.serialization.Polymorphic",
                    kind = PolymorphicKind.OPEN,
                    typeParameters = *arrayOf<SerialDescriptor>(),
                    builder = DispatchFunction1(target, 12)
                ).withContext(target.baseClass)
            }
            14 -> {
                // Only the first element is read, so an empty list throws
                // IndexOutOfBoundsException; classifier is null when that KType is not denotable.
                target as ArrayList<*>
                (target[0] as KType).classifier
            }
            15 -> {
                // This bare cast smart-casts target, so the next call can pass the descriptor's
                // own type parameter descriptors into hashCodeImpl.
                target as SerialDescriptorImpl
                target.hashCodeImpl(
                    target.typeParametersDescriptors
                )
            }
            else -> buildSerialDescriptor(
                serialName = "kotlin.Unit",
                kind = StructureKind.OBJECT,
                typeParameters = *arrayOf<SerialDescriptor>(),
                builder = DispatchFunction1(target as ObjectSerializer<*>, 14)
            )
        }
    }
}
