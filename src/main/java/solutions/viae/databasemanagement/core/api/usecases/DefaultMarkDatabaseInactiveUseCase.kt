/*
 * Marks one database inactive in one environment. The request's id string is parsed into a
 * DatabaseId through UUID.fromString, and its environment string into an Environment, each inside
 * validator.tryTransform with an error in group "transform-input". The repository call runs in a
 * validator.and block keyed on that same group label, and its failure is reported under
 * "do-action". Last, respond builds an empty ResponseData, and runValid returns the Response.
 */
package solutions.viae.databasemanagement.core.api.usecases

import solutions.viae.databasemanagement.core.api.domain.DatabaseId
import solutions.viae.databasemanagement.core.api.domain.Environment
import solutions.viae.coreutils.domain.ErrorMessage
import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.utils.runValid
import solutions.viae.databasemanagement.core.impl.repositories.CrudDatabasesRepository
import java.util.UUID

public class DefaultMarkDatabaseInactiveUseCase(
    private val crudDatabasesRepository: CrudDatabasesRepository,
) : MarkDatabaseInactiveUseCase {
    override fun markDatabaseInactive(request: MarkDatabaseInactiveUseCase.Request): Response<MarkDatabaseInactiveUseCase.ResponseData> {
        return runValid { validator ->
            val databaseId = validator.tryTransform({ DatabaseId(UUID.fromString(request.databaseId)) }, error("could not transform to database id: '${request.databaseId}'", "transform-input"))
            // A null environment makes the !! throw inside the transform lambda, just as a
            // malformed id string makes UUID.fromString throw on the line above.
            val environment = validator.tryTransform({ Environment.fromString(request.environment!!).data }, error("could not transform environment: '${request.environment}'", "transform-input"))

            validator.and("transform-input") {
                validator.tryTransformFromResponse({ crudDatabasesRepository.markDatabaseInactive(databaseId!!, environment!!) }, error("could not mark database inactive", "do-action"))
            }
            validator.respond {
                MarkDatabaseInactiveUseCase.ResponseData()
            }
        }
    }

    public companion object {
        /**
         * Errors are tagged with the MarkDatabaseInactiveUseCase interface class, not this
         * implementation class.
         */
        public fun error(message: String, errorGroup: String): ErrorMessage = ErrorMessage(MarkDatabaseInactiveUseCase::class, message, errorGroup)
    }
}
