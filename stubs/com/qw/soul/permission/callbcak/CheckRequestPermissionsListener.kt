// Stand-in for SoulPermission (not served): the answer to a check-and-request.
package com.qw.soul.permission.callbcak

import com.qw.soul.permission.bean.Permission

interface CheckRequestPermissionsListener {
    fun onAllPermissionOk(permissions: Array<Permission?>?)
    fun onPermissionDenied(permissions: Array<Permission?>?)
}
