// Stand-in for the in-house ads wrapper's SDK init settings (not in the repo).
package ads

data class InitConfig(val consentGiven: Boolean)
