/*
 * Wires use cases to their repositories, with every getter building a fresh use-case object each
 * time it is read. A caller that keeps one gets a stable instance, while later reads get new ones.
 * All seven use cases, the two read-only lookups included, take their repository from the crud
 * repository factory, read anew on each access. Only the create use case also receives the prefix
 * registry. The factory keeps no state beyond its three constructor arguments, so the getters can
 * be read in any order.
 */
package solutions.viae.databasemanagement.core.api.factories

import solutions.viae.databasemanagement.core.api.domain.ApplicationDatabasePrefixRegistry
import solutions.viae.databasemanagement.core.api.usecases.CleanUpNotActiveDatabasesUseCase
import solutions.viae.databasemanagement.core.api.usecases.CreateNewDatabaseUseCase
import solutions.viae.databasemanagement.core.api.usecases.DefaultCleanUpNotActiveDatabasesUseCase
import solutions.viae.databasemanagement.core.api.usecases.DefaultCreateNewDatabaseUseCase
import solutions.viae.databasemanagement.core.api.usecases.DefaultGetAvailableDatabasesUseCase
import solutions.viae.databasemanagement.core.api.usecases.DefaultGetDatabaseByIdUseCase
import solutions.viae.databasemanagement.core.api.usecases.DefaultMarkDatabaseActiveUseCase
import solutions.viae.databasemanagement.core.api.usecases.DefaultMarkDatabaseInactiveUseCase
import solutions.viae.databasemanagement.core.api.usecases.DefaultRemoveDatabaseUseCase
import solutions.viae.databasemanagement.core.api.usecases.GetAvailableDatabasesUseCase
import solutions.viae.databasemanagement.core.api.usecases.GetDatabaseByIdUseCase
import solutions.viae.databasemanagement.core.api.usecases.MarkDatabaseActiveUseCase
import solutions.viae.databasemanagement.core.api.usecases.MarkDatabaseInactiveUseCase
import solutions.viae.databasemanagement.core.api.usecases.RemoveDatabaseUseCase
import solutions.viae.databasemanagement.core.impl.factories.DatabaseManagementCrudRepositoryFactory

class DatabaseManagementUseCaseFactory(
  private val readOnlyRepositoryFactory: DatabaseManagementRepositoryFactory,
  private val crudRepositoryFactory: DatabaseManagementCrudRepositoryFactory,
  private val applicationDatabasePrefixRegistry: ApplicationDatabasePrefixRegistry
) {
  
  /**
   * Only use case given the prefix registry; both arguments are read at the moment this getter
   * runs, not when the factory is built.
   */
  val createNewDatabaseUseCase: CreateNewDatabaseUseCase
    get() =
      DefaultCreateNewDatabaseUseCase(
        crudDatabasesRepository = crudRepositoryFactory.crudDatabasesRepository,
        applicationDatabasePrefixRegistry = applicationDatabasePrefixRegistry
      )
  /**
   * The activate, deactivate and remove getters share one shape, each wrapping just the crud
   * repository.
   */
  val markDatabaseActiveUseCase: MarkDatabaseActiveUseCase
    get() =
      DefaultMarkDatabaseActiveUseCase(
        crudDatabasesRepository = crudRepositoryFactory.crudDatabasesRepository
      )
  val markDatabaseInactiveUseCase: MarkDatabaseInactiveUseCase
    get() =
      DefaultMarkDatabaseInactiveUseCase(
        crudDatabasesRepository = crudRepositoryFactory.crudDatabasesRepository
      )
  val removeDatabaseUseCase: RemoveDatabaseUseCase
    get() =
      DefaultRemoveDatabaseUseCase(
        crudDatabasesRepository = crudRepositoryFactory.crudDatabasesRepository
      )
  
  /**
   * Clean-up receives the same crud repository as the mutating use cases, so it acts on the same
   * store they change.
   */
  val cleanUpNotActiveDatabasesUseCase: CleanUpNotActiveDatabasesUseCase
    get() =
      DefaultCleanUpNotActiveDatabasesUseCase(
        crudDatabasesRepository = crudRepositoryFactory.crudDatabasesRepository
      )
 
  /**
   * Read-only lookup backed by the crud repository, so queries see the same data the write use
   * cases work on.
   */
  val getAvailableDatabasesUseCase: GetAvailableDatabasesUseCase
    get() =
      DefaultGetAvailableDatabasesUseCase(
        readOnlyDatabasesRepository = crudRepositoryFactory.crudDatabasesRepository
      )
  
  val getDatabaseByIdUseCase: GetDatabaseByIdUseCase
    get() =
      DefaultGetDatabaseByIdUseCase(
        readOnlyDatabasesRepository = crudRepositoryFactory.crudDatabasesRepository
      )
}
