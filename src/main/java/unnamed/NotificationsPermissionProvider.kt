package unnamed

/** Whether the app may post notifications. */
interface NotificationsPermissionProvider {
    fun hasNotificationsPermission(): Boolean
}
