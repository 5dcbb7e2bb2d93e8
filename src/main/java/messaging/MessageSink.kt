package messaging

/** Supertype of util.PermissionFlashHelper, which declares its own message members. */
interface MessageSink
