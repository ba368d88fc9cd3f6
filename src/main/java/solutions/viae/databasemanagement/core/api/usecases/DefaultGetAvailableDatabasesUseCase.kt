/*
 * Lists databases for one environment, filtered by an active flag. It checks the request, turns
 * the environment string into an Environment, then queries the read-only repository and maps each
 * result to a DatabaseResource inside ResponseData. Each step waits on the error groups of the
 * steps before it, so a failed check skips the later steps.
 */
package solutions.viae.databasemanagement.core.api.usecases

import solutions.viae.databasemanagement.core.api.domain.Environment
import solutions.viae.coreutils.domain.ErrorMessage
import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.utils.runValid
import solutions.viae.databasemanagement.core.api.repositories.ReadOnlyDatabasesRepository

class DefaultGetAvailableDatabasesUseCase(private val readOnlyDatabasesRepository: ReadOnlyDatabasesRepository) : GetAvailableDatabasesUseCase {
    override fun getActiveDatabases(request: GetAvailableDatabasesUseCase.Request)
            : Response<GetAvailableDatabasesUseCase.ResponseData> {
        return runValid {
            with(it) {
                // Both checks are tagged "input-validation", the same group name the later and
                // blocks wait on, so renaming one without the other breaks the gating.
                isNotBlank(request.environment, error("environment is required", "input-validation"))
                isNotNull(request.isActive, error("is active is required", "input-validation"))

                // only runs when the input validation above passed
                val environmentValue = and("input-validation") {
                    tryTransform(
                        transformFun = { Environment.fromString(request.environment!!).data },
                        error = error("could not tranform enviroment '${request.environment}'", "transform")
                    )
                }
                // This step also waits on "transform", so environmentValue!! is reached only after
                // the Environment conversion has succeeded.
                val dbs = and("input-validation", "transform") {
                    tryTransform(
                        transformFun = {
                            readOnlyDatabasesRepository.getAvailableDatabases(environmentValue!!, request.isActive!!).data
                                .map { db -> GetAvailableDatabasesUseCase.DatabaseResource.fromDb(db) }
                        },
                        error = error("could not get available databases", "do-action")
                    )
                }
                respond { GetAvailableDatabasesUseCase.ResponseData(dbs!!) }
            }
        }
    }

    companion object {
        /**
         * Every error names the GetAvailableDatabasesUseCase interface class, not this
         * implementation, along with the message and its group label.
         */
        fun error(message: String, errorGroup: String): ErrorMessage {
            return ErrorMessage(GetAvailableDatabasesUseCase::class, message, errorGroup)
        }
    }
}
