/*
 * Takes a remote data source, but because the parameter is not a property, nothing is kept and no
 * operations are offered.
 */
package app.wifi.repo

import app.repo.datasource.DDRemoteDataSource

class SplashRepository(
    splashDDRemoteDataSource: DDRemoteDataSource,
    ) {
}
