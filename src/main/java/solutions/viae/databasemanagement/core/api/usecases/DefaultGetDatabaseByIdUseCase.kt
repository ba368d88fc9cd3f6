/*
 * Fetches one database by a string id: the id is parsed as a UUID and wrapped in DatabaseId, then
 * read from the read-only repository and mapped to a DatabaseResource returned in ResponseData. A
 * parse failure is tagged "fetch-database-id", which the lookup step waits on, and a lookup
 * failure is tagged "do-action".
 */
package solutions.viae.databasemanagement.core.api.usecases

import java.util.UUID
import solutions.viae.databasemanagement.core.api.domain.DatabaseId
import solutions.viae.coreutils.domain.ErrorMessage
import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.utils.runValid
import solutions.viae.databasemanagement.core.api.repositories.ReadOnlyDatabasesRepository

class DefaultGetDatabaseByIdUseCase(private val readOnlyDatabasesRepository: ReadOnlyDatabasesRepository) : GetDatabaseByIdUseCase {
    override fun getDatabase(request: GetDatabaseByIdUseCase.Request):
            Response<GetDatabaseByIdUseCase.ResponseData> {

        return runValid {
            with(it) {
                // A string such as "abc" makes UUID.fromString throw, which is the case this
                // step's error message describes.
                val databaseId = tryTransform(
                    transformFun = { DatabaseId(UUID.fromString(request.databaseId)) },
                    error = error("could not transform to database id: '${request.databaseId}'", "fetch-database-id")
                )

                // only runs when the id could be parsed
                val result = and("fetch-database-id") {
                    tryTransform(
                        transformFun = {
                            GetDatabaseByIdUseCase.DatabaseResource.fromDb(readOnlyDatabasesRepository.get(databaseId!!).data!!)
                        },
                        error = error("could not get read only database '${request.databaseId}'", "do-action")
                    )
                }

                respond { GetDatabaseByIdUseCase.ResponseData(result!!) }
            }
        }
    }

    companion object {
        fun error(message: String, errorGroup: String) : ErrorMessage{
            return ErrorMessage(GetDatabaseByIdUseCase::class, message, errorGroup)
        }
    }
}
