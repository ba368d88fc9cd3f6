/*
 * Marks one database active for an environment, running inside a runValid validator. The request's
 * id and environment strings are first turned into domain values under the "transform-input" error
 * group. A pre-validation under "pre-validation" then refuses the call if another database of the
 * same application is already active there, unless switchIfExists is set. The action only
 * deactivates that application's active databases when switching, then activates the target
 * through the repository. An empty ResponseData is the reply.
 */
package solutions.viae.databasemanagement.core.api.usecases

import java.util.UUID

import solutions.viae.databasemanagement.core.api.domain.DatabaseId
import solutions.viae.databasemanagement.core.api.domain.Environment
import solutions.viae.coreutils.domain.ErrorMessage
import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.utils.runValid
import solutions.viae.databasemanagement.core.impl.repositories.CrudDatabasesRepository

class DefaultMarkDatabaseActiveUseCase(
    private val crudDatabasesRepository: CrudDatabasesRepository
) : MarkDatabaseActiveUseCase {
    override fun markDatabaseActive(request: MarkDatabaseActiveUseCase.Request): Response<MarkDatabaseActiveUseCase.ResponseData> {
        return runValid { validator ->

            // general input transformation
            val databaseId = validator.tryTransform({
                // An id string that UUID.fromString cannot parse lands here as a "transform-input"
                // error carrying the raw value.
                DatabaseId(UUID.fromString(request.databaseId))
            }, error("could not transform to database id: '${request.databaseId}'", "transform-input"))
            val environment = validator.tryTransform({
                // A null environment fails here through the !! and is reported with the same
                // "transform-input" group.
                Environment.fromString(request.environment!!).data
            }, error("could not transform environment: '${request.environment}'", "transform-input"))

            // pre-validations
            validator.and("transform-input") {
                validator.tryTransform({
                    // With switchIfExists true the short-circuit skips the repository lookup
                    // entirely, so no conflict check runs.
                    request.switchIfExists || hasNotYetAnActiveDatabaseFor(databaseId!!, environment!!).data
                }, error(
                    message = "pre-validation failed",
                    errorGroup = "pre-validation"
                ))
            }

            // action
            validator.and("transform-input", "pre-validation") {
                validator.tryTransformFromResponse({
                    if (request.switchIfExists) {
                        // Every active database of the target's application is marked inactive before
                        // the target is marked active. The target itself is in that list, so it is
                        // briefly inactive before the next step.
                        val application = crudDatabasesRepository.get(databaseId!!).data!!.application
                        crudDatabasesRepository.getAvailableDatabases(environment!!, active = true, applicationName = application)
                            .map { responseData ->
                                responseData.forEach { db ->
                                    crudDatabasesRepository.markDatabaseInactive(db.id, environment)
                                }
                            }
                    }
                    // The repository's Response is handed to tryTransformFromResponse, so its
                    // outcome becomes this step's result under "do-action".
                    crudDatabasesRepository.markDatabaseActive(databaseId!!, environment!!)
                }, error(
                    message = "",
                    errorGroup = "do-action"
                ))
            }

            validator.respond {
                MarkDatabaseActiveUseCase.ResponseData()
            }
        }
    }

    /**
     * Looks the target up, then lists active databases for the environment, keeping those other
     * than the target that belong to its application. Example: target A of app X in env E, B of X
     * active in E, C of Y active in E gives a failure naming B only; C is ignored.
     */
    private fun hasNotYetAnActiveDatabaseFor(
        databaseId: DatabaseId,
        environment: Environment
    ): Response<Boolean> {
        val db = crudDatabasesRepository.get(databaseId)
        return if (db.hasNoErrors()) {
            val activeDatabases = crudDatabasesRepository.getAvailableDatabases(environment, active = true).data
                .filter { it.id != databaseId }
                .filter { it.isActive.getValue(environment) }
                .filter { it.application == db.data!!.application }
                .map { it.id.asString() }
            if (activeDatabases.isEmpty()) {
                Response.success(true)
            } else Response.failure(
                err = error(
                "for the given environment (${environment.name}) there is/are already active databases: [${activeDatabases.joinToString(",")}]",
                    errorGroup = "pre-validation"
            ))
        } else db.map { false }
    }

    companion object {
        /**
         * Every error here is tagged with the MarkDatabaseActiveUseCase class; its errorGroup is
         * the name passed to validator.and.
         */
        fun error(message: String, errorGroup: String) = ErrorMessage(
            classRef = MarkDatabaseActiveUseCase::class,
            message = message,
            errorGroup = errorGroup
        )
    }

}
