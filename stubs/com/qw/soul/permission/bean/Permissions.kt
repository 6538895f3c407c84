// Stand-in for SoulPermission (not served): the permissions asked for together.
package com.qw.soul.permission.bean

class Permissions private constructor(val names: Array<out String>) {
    companion object {
        fun build(vararg names: String) = Permissions(names)
    }
}
