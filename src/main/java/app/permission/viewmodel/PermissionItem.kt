package app.permission.viewmodel

/** One entry of the permission manager: string resources of its title and description. */
data class PermissionItem(val title: Int, val desc: Int)
