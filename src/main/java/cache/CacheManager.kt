package cache

/** The type of util.PermissionFlashHelper.instance, which nothing in the app sets. */
class CacheManager
