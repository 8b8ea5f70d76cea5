/*
 * Builds authorization data in two dependent steps: the store version is fetched first, then
 * passed with the design flag and scope to the authorization-info repository.
 */
package app.auth

import app.rustore.RustoreAuthorizationInfoRepository
import app.rustore.StoreVersionRepository

/**
 * Загружает данные для авторизации.
 */
class AuthorizationInfoLoader(
    private val storeVersionRepository: StoreVersionRepository,
    private val rustoreAuthorizationInfoRepository: RustoreAuthorizationInfoRepository,
) {

    /**
     * Загружает и возвращает данные для авторизации.
     */
    suspend fun loadAuthorizationInfo(
        scope: String,
        newDesign: Boolean,
    ): AuthorizationInfo {
        // Must run before the second fetch, since its result is an argument to it.
        val storeVersion = storeVersionRepository.fetch()
        return rustoreAuthorizationInfoRepository.fetch(
            storeVersion, newDesign, scope
        )
    }
}
