/*
 * Declares read access to databases and builds on it a lookup of the single active database id for
 * an environment and application. getActiveDatabaseId asks getAvailableDatabases for active
 * entries, checks their count, maps the result to a raw id and then to a DatabaseId, all inside
 * runValid.
 */
package solutions.viae.databasemanagement.core.api.repositories

import solutions.viae.databasemanagement.core.api.domain.DatabaseId
import solutions.viae.databasemanagement.core.api.domain.Environment
import solutions.viae.coreutils.domain.ErrorMessage
import solutions.viae.coreutils.domain.ErrorType
import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.utils.runValid
import solutions.viae.databasemanagement.core.api.domain.Database
import solutions.viae.databasemanagement.core.api.domain.databaseId

interface ReadOnlyDatabasesRepository {
  companion object {
    /**
     * Builds error messages tagged with this interface as their source; the type defaults to
     * FUNCTIONAL.
     */
    fun error(
      message: String, errorGroup: String,
      errorType: ErrorType = ErrorType.FUNCTIONAL
    ) = ErrorMessage(
      ReadOnlyDatabasesRepository::class,
      message, errorGroup, errorType
    )
  }

  fun getAvailableDatabases(
    environment: Environment, active: Boolean,
    applicationName: String? = null
  ): Response<List<Database>>

  fun get(databaseId: DatabaseId): Response<Database?>

  /**
   * there should only be 1, if not throw exception
   */
  fun getActiveDatabaseId(environment: Environment, applicationName: String) =
    runValid {
      val rawDatabaseId = tryTransform({
        val response = getAvailableDatabases(
          environment, true,
          applicationName
        )
        // Passes when the response carries errors or holds exactly one database; zero or several
        // active ones throw, e.g. two listed as 'a,b'.
        check(
          !response.hasNoErrors()
            || response.data.size == 1
        ) {
          val dbNames =
            response.data.map { it.name }.joinToString(",")
          "expected 1 active database for " +
              "${environment.name}, but got dbs '$dbNames'"
        }
        response.map(DatabaseId::rawDatabaseIdMapper).data
          ?: error("no active db in result")
      }, error("could not get database id",
              "get-raw-db", ErrorType.NOT_FOUND))
      // Turns the raw id into a DatabaseId under the same error group used above.
      val databaseId = and("get-raw-db") {
        databaseId(rawDatabaseId)
      }
      respond { databaseId }

    }
}
