/*
 * Exposes one shared instance of each of four repositories, each constructed only when its
 * property is first read.
 */
package com.quanoto.idnice.deps.service.repository

object RepositoryFactory {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still construct just one
     * instance.
     */
    private val commonRepositoryLazy = lazy { CommonRepository() }
    private val payRepositoryLazy = lazy { PayRepository() }
    private val userRepositoryLazy = lazy { UserRepository() }
    private val worksRepositoryLazy = lazy { WorksRepository() }

    val commonRepository by commonRepositoryLazy

    val userRepository by userRepositoryLazy

    val payRepository by payRepositoryLazy

    val worksRepository by worksRepositoryLazy
}
