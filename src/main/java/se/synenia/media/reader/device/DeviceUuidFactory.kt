package se.synenia.media.reader.device

/** The device's uuid, which the app sends with its API calls and support requests. */
interface DeviceUuidFactory {
    val deviceUuidString: String
}
