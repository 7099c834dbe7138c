/*
 * Holds ARouter route paths for screens in the /USER/ group, each built by putting the group
 * prefix in front of the screen name.
 */
package com.snail.link.router

object PathUser {
    private const val GROUP = "/USER/"

    const val CertificationActivity = GROUP + "CertificationActivity"

    const val SignInActivity = GROUP + "SignInActivity"

    const val UserInfoActivity = GROUP + "UserInfoActivity"

}
