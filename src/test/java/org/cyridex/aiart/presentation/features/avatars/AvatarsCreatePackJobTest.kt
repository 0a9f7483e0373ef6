package org.cyridex.aiart.presentation.features.avatars

import ai.generated.art.maker.image.picture.photo.generator.painting.R
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.core.os.BundleCompat
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.EmptyFragmentsForMissingClasses
import org.cyridex.aiart.app.view.activity.main.MainActivity
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsServiceAvailableInteractor
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.presentation.features.avatars.step1className.AvatarsStep1ClassNameFragment
import org.cyridex.aiart.presentation.features.avatars.step1skin.AvatarsStep1SkinFragment
import org.cyridex.aiart.presentation.features.avatars.step1skin.SkinTypeUi
import org.cyridex.aiart.presentation.features.avatars.step1style.AvatarsStep1StyleArgs
import org.cyridex.aiart.presentation.features.avatars.step1style.AvatarsStep1StyleFragment
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServerApplication

/** From the avatars entry through the class-name and skin steps to the style step: the new pack keeps the picks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarsCreatePackJobTest {

    private val koin get() = GlobalContext.get()

    @Test
    fun newPackKeepsClassAndSkinOnTheWayToTheStyleStep() {
        val activity = startMainActivity()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        navHost.navController.navigate(R.id.action_main_tab_to_avatars)
        val avatars = waitFor { navHost.current<AvatarsFragment>() }
        waitFor { koin.get<IAvatarsServiceAvailableInteractor>().isServiceAvailableState.value.takeIf { it } }
        avatars.viewModel.onBtnTryNowClicked(R.id.action_avatarsFragment_to_avatarsStep1ClassNameFragment)

        val className = waitFor { navHost.current<AvatarsStep1ClassNameFragment>() }.viewModel
        className.updateSelected(className.classNames.value.first { it.className == AvatarPack.ClassName.WOMAN })
        className.onBtnContinueClicked()
        val skin = waitFor { navHost.current<AvatarsStep1SkinFragment>() }.viewModel
        skin.updateSelected(SkinTypeUi.WHITE)
        skin.onBtnContinueClicked()
        val style = waitFor { navHost.current<AvatarsStep1StyleFragment>() }
        val packId = BundleCompat.getParcelable(style.requireArguments(), "args", AvatarsStep1StyleArgs::class.java)!!.packIdArg.avatarPackId
        val pack = runBlocking { koin.get<IAvatarsPackRepository>().getAvatarPackWithRawImagesByPackId(packId) }!!.avatarPack
        assertEquals(AvatarPack.ClassName.WOMAN, pack.className)
        assertEquals(AvatarPack.Skin.WHITE, pack.skin)
    }

    private inline fun <reified T : Fragment> NavHostFragment.current(): T? =
        childFragmentManager.primaryNavigationFragment as? T

    private fun startMainActivity(): FragmentActivity {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(EmptyFragmentsForMissingClasses)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Any> waitFor(value: () -> T?): T {
        repeat(300) {
            idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not reached in time")
    }

}
