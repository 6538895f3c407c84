/*
 * Takes a SplashRepository only as a plain constructor parameter, never stores it, and adds no
 * members.
 */
package com.cytaria.wifi.dingdong.viewmodel

import app.wifi.repo.SplashRepository
import com.cytaria.wifi.dingdong.viewmodel.base.DDBaseViewModel

class SplashViewModelDD constructor(
    repository: SplashRepository
) : DDBaseViewModel() {

}
