package deeplink

/** The deep-link manager that MainActivityViewModel is handed; the view model resolves the links itself. */
class DeepLinkManager
