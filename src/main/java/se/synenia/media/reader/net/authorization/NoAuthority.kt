package se.synenia.media.reader.net.authorization

/** The app offers no login (NoAuthModule, or no config yet). */
object NoAuthority : BaseAuthority() {
    override fun hasLogin() = false

    override fun login(onResult: (FailureReason?) -> Unit) = onResult(FailureReason.UNSUPPORTED)

    override fun logout(onResult: (FailureReason?) -> Unit) = onResult(FailureReason.UNSUPPORTED)
}
