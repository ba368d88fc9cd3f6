/*
 * Supplies the read-only databases repository to code that only looks databases up.
 */
package solutions.viae.databasemanagement.core.api.factories

import solutions.viae.databasemanagement.core.api.repositories.ReadOnlyDatabasesRepository

interface DatabaseManagementRepositoryFactory {
  val readOnlyDatabasesRepository: ReadOnlyDatabasesRepository
}
