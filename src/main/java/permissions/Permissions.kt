package permissions

/** Marks a method without parameters that runs once every permission of request [value] is granted. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AfterPermissionGranted(val value: Int)

/** A host that hears which permissions of a request were granted and which were denied. */
interface PermissionCallbacks {
    fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>)
    fun onPermissionsDenied(perms: MutableList<String>)
}
