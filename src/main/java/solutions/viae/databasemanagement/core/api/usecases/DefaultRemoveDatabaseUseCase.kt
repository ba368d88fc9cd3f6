/*
 * Deletes one database by id. The request's id string is parsed into a DatabaseId through
 * UUID.fromString inside validator.tryTransform, with an error in group "get-db". The repository
 * removal runs in a validator.and block keyed on "get-db", and its failure is reported under
 * "transform". Then respond yields an empty ResponseData, which runValid wraps as the Response.
 */
package solutions.viae.databasemanagement.core.api.usecases

import solutions.viae.databasemanagement.core.api.domain.DatabaseId
import solutions.viae.coreutils.domain.ErrorMessage
import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.utils.runValid
import solutions.viae.databasemanagement.core.impl.repositories.CrudDatabasesRepository
import java.util.UUID

public class DefaultRemoveDatabaseUseCase(
    private val crudDatabasesRepository: CrudDatabasesRepository,
) : RemoveDatabaseUseCase {
    override fun removeDatabase(
        request: RemoveDatabaseUseCase.Request,
    ): Response<RemoveDatabaseUseCase.ResponseData> =
        runValid { validator ->
            val databaseId = validator.tryTransform({ DatabaseId(UUID.fromString(request.databaseId)) }, error("could not transform to database id: '${request.databaseId}'", "get-db"))

            validator.and("get-db") {
                // The !! throws a NullPointerException if databaseId is still null when this block
                // runs.
                validator.tryTransformFromResponse({ crudDatabasesRepository.removeDatabase(databaseId!!) }, error("could not remove database", "transform"))
            }
            validator.respond {
                RemoveDatabaseUseCase.ResponseData()
            }
        }

    public companion object {
        public fun error(message: String, errorGroup: String): ErrorMessage = ErrorMessage(RemoveDatabaseUseCase::class, message, errorGroup)
    }
}
