// Stand-in for the in-house ads wrapper's ad exception (not in the repo).
package errors

open class AdException(message: String?) : Exception(message)
