/*
 * Load-failure ad state, carrying the mapped exception, which may be null.
 */
package banner

import errors.AdException

data class LoadFailed(val exception: AdException?) : AdState
