/*
 * A closed set of targets that a resolved deep link maps to, including UNKNOWN.
 */
package deeplink

/** Where a deep link's first path segment leads (MainActivityViewModel.resolveDeepLink). */
enum class DeepLinkDestination {
    MAIN,
    CHAT_GENERATION,
    AVATARS,
    AI_BABY,
    SELFIE,
    UNKNOWN,
}
