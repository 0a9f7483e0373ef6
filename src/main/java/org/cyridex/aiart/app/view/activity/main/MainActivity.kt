/*
 * Hosts the navigation host fragment and the launch splash, and routes intents and view-model
 * commands into navigation. Locale is applied in attachBaseContext before resources load; onCreate
 * then installs the splash, lays content out edge to edge, registers a destination listener and
 * starts lifecycle-bound collectors for navigation commands, system bar styles and setup
 * completion. Intents from launch and from onNewIntent take the same path: notification extras,
 * then share actions, then deep-link data, each flagged with whether it arrived during creation.
 * Once setup finishes, a cross-fade swaps the Lottie splash view for the fragment container.
 */
package org.cyridex.aiart.app.view.activity.main

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.launch
import org.cyridex.aiart.app.R
import org.cyridex.aiart.app.providers.IContextProvider
import org.cyridex.aiart.app.providers.IContextProviderInstaller
import org.cyridex.aiart.app.utils.SystemBarsController
import org.cyridex.aiart.app.utils.SystemBarsControllerImpl
import org.cyridex.aiart.app.utils.SystemBarsControllerOwner
import org.cyridex.aiart.interactors.interactors.ILangInteractor
import org.cyridex.aiart.interactors.navigation.SystemBarStyle
import org.cyridex.aiart.interactors.navigation.SystemBarsStyle
import org.cyridex.aiart.models.notification.NotificationType
import org.cyridex.aiart.presentation.core.navigate
import org.cyridex.aiart.presentation.core.extensions.navigate
import org.cyridex.aiart.presentation.navigation.NavigationCommand
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import timber.log.Timber

internal class MainActivity : AppCompatActivity(), KoinComponent, SystemBarsControllerOwner {
    private val viewModel: MainActivityViewModel by viewModel()

    private val contextProvider: IContextProviderInstaller by inject()
    private val langInteractor: ILangInteractor by inject()

    /**
     * Resolved on first use, which is setupNavController after setContentView; read before the
     * layout exists, findFragmentById yields null and the cast throws.
     */
    private val navController by lazy {
        val navFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        navFragment.navController
    }

    /**
     * No synchronisation is used, so the controller must only be built and used from the main
     * thread; it receives a lambda that returns this activity.
     */
    override val systemBarsController: SystemBarsController by lazy(LazyThreadSafetyMode.NONE) {
        SystemBarsControllerImpl { this }
    }

    /**
     * Kept as a field so one listener instance forwards every destination change to the view
     * model.
     */
    private val destinationChangedListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        viewModel.onDestinationChanged(destination)
    }

    /**
     * Runs only while the splash view is still visible; after a finished fade it is GONE, so a
     * fresh setup-finished emission on a later start does nothing.
     */
    private fun doShowContentAnimation() {
        val splashScreenView = findViewById<LottieAnimationView>(R.id.animationView)!!
        val appContentView = findViewById<View>(R.id.fragmentContainerView)!!

        if (splashScreenView.visibility == View.VISIBLE) {
            val appearViews = listOf(appContentView)
            val unAppearViews = listOf(splashScreenView)

            // Content becomes visible but fully transparent, so it can fade in on top of the
            // splash.
            appearViews.forEach { view ->
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }

            unAppearViews.forEach { view ->
                view.alpha = 1f
            }

            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 500L
                interpolator = AccelerateDecelerateInterpolator()
                // Both fades share one value: at 0.3 the content has alpha 0.3 and the splash 0.7,
                // so they always sum to 1.
                addUpdateListener { animation ->
                    val alphaValue = animation.animatedValue as Float
                    appearViews.forEach { view ->
                        view.alpha = alphaValue
                    }
                    unAppearViews.forEach { view ->
                        view.alpha = 1f - alphaValue
                    }
                }
                addListener(
                    object : Animator.AnimatorListener {

                        override fun onAnimationStart(p0: Animator) {
                        }

                        // Hiding the splash at the end stops it being drawn and makes the
                        // visibility guard above block a second run.
                        override fun onAnimationEnd(p0: Animator) {
                            unAppearViews.forEach { view ->
                                view.visibility = View.GONE
                            }
                        }

                        override fun onAnimationCancel(p0: Animator) {
                        }

                        override fun onAnimationRepeat(p0: Animator) {
                        }
                    }
                )
            }
            animator.start()
        }
    }

    /**
     * Only intents that carry a data URI are treated as deep links.
     */
    private fun handleDeepLinks(intent: Intent, fromCreate: Boolean) {
        val uri = intent.data

        if (uri != null) {
            viewModel.resolveDeepLink(uri, fromCreate)
        }
    }

    private fun handleSendImage(intent: Intent, fromCreate: Boolean) {
        // API 33 and later use the typed getter, older versions the deprecated one; any exception
        // while reading gives null, and the safe cast then also drops a stream that is not a Uri.
        val imageUri = try {
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } as? Uri

        if (imageUri != null) {
            viewModel.onHandleImage(imageUri, fromCreate)
        }
    }

    private fun handleSendText(intent: Intent, fromCreate: Boolean) {
        // A missing text extra is ignored.
        intent.getStringExtra(Intent.EXTRA_TEXT)?.let { text ->
            viewModel.onHandleText(text, fromCreate)
        }
    }

    private fun setLayoutDirectionByLocaleConfiguration() {
        // The decor view's direction is copied from the current configuration only on API 31 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.decorView.layoutDirection = resources.configuration.layoutDirection
        }
    }

    private fun resolveIntentArguments(intent: Intent?, fromCreate: Boolean) {
        if (intent == null) return
        // Notification extras are handled before share actions, so both can fire for one intent.
        resolveIntentByNavigation(intent)
        resolveIntentByActionSend(intent, fromCreate)
    }

    private fun resolveIntentByActionSend(
        intent: Intent,
        fromCreate: Boolean,
    ) {
        // Only ACTION_SEND is handled: text must match "text/plain" exactly, while any image type
        // such as "image/png" matches by the "image/" prefix; other types are ignored.
        when (intent.action) {
            Intent.ACTION_SEND -> {
                when {
                    intent.type == INTENT_TYPE_TEXT_PLAIN -> {
                        handleSendText(intent, fromCreate)
                    }

                    intent.type?.startsWith(INTENT_TYPE_IMAGE) == true -> {
                        handleSendImage(intent, fromCreate)
                    }
                }
                // Clearing the action makes any later pass over this same Intent object fall
                // through the when instead of handling the share again.
                intent.action = null
            }
        }
    }

    private fun resolveIntentByNavigation(intent: Intent) {
        val extras = intent.extras ?: return
        // A missing key or a failed read gives null, which falls to the empty branch below.
        val notificationType = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("KEY_NOTIFICATION_TYPE", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("KEY_NOTIFICATION_TYPE")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } as NotificationType?

        when (notificationType) {
            // Both daily free generation types open the generate screen; both avatar types open
            // avatars.
            NotificationType.DAILY_FREE_GENERATION_REGULAR,
            NotificationType.DAILY_FREE_GENERATION_ADDED,
            -> viewModel.onOpenGenerate()

            NotificationType.MORE_AVATAR_PACK,
            NotificationType.AVATARS_COMPLETED,
            -> viewModel.onOpenAvatars()

            else -> {}
        }
    }

    private fun setupNavController() {
        navController.addOnDestinationChangedListener(destinationChangedListener)
    }

    private fun setupNavigation() {
        lifecycleScope.launch {
            // Commands are collected while the activity is at least CREATED, and collection
            // restarts if it falls below and returns.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.navigationCommands.collect { navigationCommand ->
                        when (navigationCommand) {
                            is NavigationCommand.To -> {
                                // A To command the graph cannot resolve raises
                                // IllegalArgumentException, which is handed to the view model and
                                // logged instead of crashing the activity.
                                try {
                                    navController.navigate(navigationCommand)
                                } catch (e: IllegalArgumentException) {
                                    viewModel.onNavigationCommandsException(e)
                                    Timber.d(e)
                                }
                            }

                            is NavigationCommand.ActivityNavigationCommand -> {
                                // Activity-level commands go to the activity navigate extension;
                                // any other command type is ignored.
                                navigate(navigationCommand)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    private fun setupData() {
        lifecycleScope.launch {
            // Both collectors are cancelled on stop and restarted on start, so the latest values
            // are applied again on return.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.systemBarsStyle.collect { systemBarsStyle ->
                        window.decorView.post {
                            applySystemBarStyle(systemBarsStyle)
                        }
                    }
                }
                launch {
                    viewModel.isAppSetupFinished.collect { isAppSetupFinished ->
                        if (isAppSetupFinished) doShowContentAnimation()
                    }
                }
            }
        }
    }

    /**
     * A style value other than DARK or LIGHT leaves that bar untouched; the transparency flag is
     * used only for a light navigation bar.
     */
    private fun applySystemBarStyle(systemBarsStyle: SystemBarsStyle) {
        when (systemBarsStyle.statusBar) {
            SystemBarStyle.DARK -> systemBarsController.makeStatusBarDark()
            SystemBarStyle.LIGHT -> systemBarsController.makeStatusBarLight()
            else -> Unit
        }
        when (systemBarsStyle.navigationBar) {
            SystemBarStyle.DARK -> systemBarsController.makeNavigationBarDark()
            SystemBarStyle.LIGHT -> systemBarsController.makeNavigationBarLight(systemBarsStyle.isTransparentNavigationBar)
            else -> Unit
        }
    }

    private fun splashScreenCustomization(splashScreen: SplashScreen) {
        // The exit listener hands the system splash's provider over so the Lottie animation can
        // take its place.
        splashScreen.setOnExitAnimationListener { spViewProvider -> configureSplashScreen(spViewProvider) }
    }

    private fun configureSplashScreen(spViewProvider: SplashScreenViewProvider) {
        val splashScreenAnimationView = findViewById<LottieAnimationView>(R.id.animationView)!!
        splashScreenAnimationView.apply {
            enableMergePathsForKitKatAndAbove(true)
            visibility = View.VISIBLE

            // A zero delay still queues the start, so it runs after the visibility change above is
            // processed.
            postDelayed({ startSplashAnimation(spViewProvider, this) }, 0)
        }
    }

    private fun startSplashAnimation(
        spViewProvider: SplashScreenViewProvider,
        lottieAnimation: LottieAnimationView,
    ) {
        // The system splash view and its icon are made transparent so the Lottie animation shows
        // instead.
        spViewProvider.view.alpha = 0F
        spViewProvider.iconView.alpha = 0F

        lottieAnimation.playAnimation()
    }

    override fun attachBaseContext(base: Context) {
        // The context is handed over and the locale updated before the context that update gives
        // is attached, so the activity's resources pick up the chosen language.
        contextProvider.setContext(base)
        langInteractor.updateLocale()

        // The context obtained from the provider, not base, is the one attached.
        super.attachBaseContext(get<IContextProvider>().provideContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires.
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)

        // Content draws behind the system bars; bar appearance is then driven by the system bar
        // styles collected in setupData.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setLayoutDirectionByLocaleConfiguration()
        setContentView(R.layout.activity_main)

        splashScreenCustomization(splashScreen)

        // The view model learns whether this is a recreation from saved state.
        viewModel.onCreate(savedInstanceState != null)
        setupNavController()
        setupNavigation()
        setupData()
        // Launch intents are tagged as coming from creation.
        resolveIntentArguments(intent, true)
        handleDeepLinks(intent, true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to a running activity are tagged as not from creation.
        resolveIntentArguments(intent, false)
        handleDeepLinks(intent, false)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one after onCreate.
        viewModel.checkResumeAppAfterNotifications()
        viewModel.cancelNotifications()
    }

    companion object {
        private const val INTENT_TYPE_IMAGE = "image/"
        private const val INTENT_TYPE_TEXT_PLAIN = "text/plain"
    }
}
