// Stand-in for the in-house ads wrapper's banner states (not in the repo).
package banner

sealed interface AdState

data object Idle : AdState

data object Loaded : AdState

data object Displayed : AdState

data object Hidden : AdState

data object DisplayFailed : AdState
