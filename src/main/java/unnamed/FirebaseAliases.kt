package unnamed

/** Firebase types under the names the Kotlin callers use. */
typealias CrashlyticsProvider = com.google.firebase.crashlytics.FirebaseCrashlytics
