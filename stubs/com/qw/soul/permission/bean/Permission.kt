// Stand-in for SoulPermission (not served): one runtime permission and whether it is granted.
package com.qw.soul.permission.bean

class Permission(val permissionName: String, val isGranted: Boolean)
