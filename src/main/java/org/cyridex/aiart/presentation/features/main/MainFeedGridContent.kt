/*
 * Builds the main feed grid by running seven section builders against the receiver passed to
 * invoke, always in the same fixed order. Each constructor value goes unchanged to exactly one
 * builder call; there are 31 values, with 6, 2, 4, 4, 1, 5 and 9 per section. The class keeps no
 * mutable state of its own, so invoking it again repeats the same calls with the same values.
 */
package org.cyridex.aiart.presentation.features.main

import E.F_2
import K3.i_2
import R.h1_2
import R.j0_2
import W2.d_2
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import org.cyridex.aiart.presentation.features.inspire.feed.FeedItemUi
import org.cyridex.aiart.presentation.features.inspire.item.FeaturedPromptUi
import org.cyridex.aiart.presentation.features.selfie.SelfieUi

// Fills the main feed grid with its sections, top to bottom.
internal class MainFeedGridContent(
    private val btnPremVisibilityState: h1_2<*>,
    private val onChatClicked: Function0<Unit>,
    private val onAvatarsClicked: Function0<Unit>,
    private val onSelfieClicked: Function0<Unit>,
    private val onBabyMakerClicked: Function0<Unit>,
    private val onRemoveObjectsClicked: Function0<Unit>,
    private val errorCommonUpdateContentState: h1_2<*>,
    private val onRetryClicked: Function0<Unit>,
    private val selfieState: h1_2<*>,
    private val onSelfieItemClicked: Function1<SelfieUi, Unit>,
    private val onSelfieSeeAllClicked: Function0<Unit>,
    private val onSelfieRetryClicked: Function0<Unit>,
    private val avatarExamplesState: h1_2<*>,
    private val onAvatarItemClicked: Function1<String, Unit>,
    private val onAvatarsSeeAllClicked: Function0<Unit>,
    private val onAvatarExamplesRetryClicked: Function0<Unit>,
    private val nativeAdState: h1_2<*>,
    private val featuredState: h1_2<*>,
    private val featuredImageLoader: i_2,
    private val onFeaturedItemClicked: Function1<FeaturedPromptUi, Unit>,
    private val useThisFeaturedPrompt: Function1<FeaturedPromptUi, Unit>,
    private val onFeaturedRetryClicked: Function0<Unit>,
    private val pagingItems: d_2,
    private val feedImageLoader: i_2,
    private val errorPaging: h1_2<*>,
    private val showTopUpButtonState: j0_2<*>,
    private val accountingOfSeenItems: Function1<Int, Unit>,
    private val trackDownloadedEvent: Function1<Int, Unit>,
    private val onFeedItemClicked: Function1<FeedItemUi, Unit>,
    private val useThisFeedPrompt: Function1<FeedItemUi, Unit>,
    private val onScrolledToFeed: Function0<Unit>,
) : Function1<F_2, Unit> {
    override fun invoke(lazyVerticalGrid: F_2) {
        // Making the argument the receiver lets each get* call below resolve against it without
        // naming it.
        with(lazyVerticalGrid) {
            // The header gets the premium-visibility state and five entry callbacks: chat,
            // avatars, selfie, baby maker and remove objects.
            getHeader(
                btnPremVisibilityState = btnPremVisibilityState,
                onChatClicked = onChatClicked,
                onAvatarsClicked = onAvatarsClicked,
                onSelfieClicked = onSelfieClicked,
                onBabyMakerClicked = onBabyMakerClicked,
                onRemoveObjectsClicked = onRemoveObjectsClicked,
            )
            // This error section takes the common content-update error state and its own retry
            // callback, which is separate from the selfie, avatar and featured retries.
            getErrorLoadContent(
                errorCommonUpdateContentState = errorCommonUpdateContentState,
                onRetryClicked = onRetryClicked,
            )
            // The selfie section takes a SelfieUi item callback, a see-all callback and a retry
            // callback.
            getSelfies(
                selfieState = selfieState,
                onSelfieItemClicked = onSelfieItemClicked,
                onSelfieSeeAllClicked = onSelfieSeeAllClicked,
                onSelfieRetryClicked = onSelfieRetryClicked,
            )
            // The avatar section reports a click with a String argument rather than a UI model.
            getAvatars(
                avatarExamplesState = avatarExamplesState,
                onAvatarItemClicked = onAvatarItemClicked,
                onAvatarsSeeAllClicked = onAvatarsSeeAllClicked,
                onAvatarExamplesRetryClicked = onAvatarExamplesRetryClicked,
            )
            // The native ad section takes only its state and no callbacks.
            getNativeAd(
                nativeAdState = nativeAdState,
            )
            // The featured section uses its own image loader, a value distinct from the feed's
            // loader even though both share the i_2 type.
            getFeatured(
                featuredState = featuredState,
                featuredImageLoader = featuredImageLoader,
                onFeaturedItemClicked = onFeaturedItemClicked,
                useThisFeaturedPrompt = useThisFeaturedPrompt,
                onFeaturedRetryClicked = onFeaturedRetryClicked,
            )
            // The feed section comes last and takes the most inputs. Its top-up state is the only
            // j0_2 value here, and it receives the two Int callbacks.
            getFeed(
                pagingItems = pagingItems,
                feedImageLoader = feedImageLoader,
                errorPaging = errorPaging,
                showTopUpButtonState = showTopUpButtonState,
                accountingOfSeenItems = accountingOfSeenItems,
                trackDownloadedEvent = trackDownloadedEvent,
                onFeedItemClicked = onFeedItemClicked,
                useThisFeedPrompt = useThisFeedPrompt,
                onScrolledToFeed = onScrolledToFeed,
            )
        }
    }
}
