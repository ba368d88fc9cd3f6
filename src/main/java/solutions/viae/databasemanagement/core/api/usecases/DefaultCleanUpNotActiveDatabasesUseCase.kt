/*
 * Implements the clean-up use case by handing the whole job to CrudDatabasesRepository.
 */
package solutions.viae.databasemanagement.core.api.usecases

import solutions.viae.coreutils.domain.Response
import solutions.viae.databasemanagement.core.impl.repositories.CrudDatabasesRepository

class DefaultCleanUpNotActiveDatabasesUseCase(
    private val crudDatabasesRepository: CrudDatabasesRepository) :
    CleanUpNotActiveDatabasesUseCase {

    /**
     * The repository's result is mapped to an empty ResponseData, so no details of what was
     * removed reach the caller.
     */
    override fun cleanUp(request: CleanUpNotActiveDatabasesUseCase.Request): Response<CleanUpNotActiveDatabasesUseCase.ResponseData> = crudDatabasesRepository
        .cleanUpAllNoneActiveDatabases()
        .map { CleanUpNotActiveDatabasesUseCase.ResponseData() }
}
