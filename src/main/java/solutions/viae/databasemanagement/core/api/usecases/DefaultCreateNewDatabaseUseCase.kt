/*
 * Creates a database record for a named application. It first checks the name and maps it to a
 * database name prefix through the injected registry. It then asks the repository to store a
 * record with a fresh random id, the creation time and every environment marked inactive, and
 * returns that id. Each stage reports failures as ErrorMessages tagged with a group label through
 * the runValid validator.
 */
package solutions.viae.databasemanagement.core.api.usecases

import java.util.LinkedHashMap
import java.util.UUID

import solutions.viae.databasemanagement.core.api.domain.DatabaseId
import solutions.viae.databasemanagement.core.api.domain.Environment
import solutions.viae.coreutils.domain.ErrorMessage
import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.utils.DateUtils
import solutions.viae.coreutils.utils.runValid
import solutions.viae.databasemanagement.core.impl.api.CreateDatabaseData
import solutions.viae.databasemanagement.core.impl.repositories.CrudDatabasesRepository

class DefaultCreateNewDatabaseUseCase(
    internal val crudDatabasesRepository: CrudDatabasesRepository,
    internal val applicationDatabasePrefixRegistry: Map<String, String>) : CreateNewDatabaseUseCase {

    /**
     * The name must be non-blank, and a failure here is tagged "null-check", the group named by
     * the later validator.and calls.
     */
    override fun createDatabase(request: CreateNewDatabaseUseCase.Request): Response<CreateNewDatabaseUseCase.ResponseData> = runValid { validator ->

        validator.isNotBlank(
            value = request.applicationName,
            errorMessage = error("application name is required", "null-check"))

        // The registry is keyed by the upper-cased application name, so "billing" and "Billing"
        // both look up "BILLING". A missing key throws inside tryTransform, which reports an
        // "input-validation" error listing the available keys.
        val prefix = validator.and("null-check") {
            validator.tryTransform(
                transformFun = {
                    applicationDatabasePrefixRegistry[request.applicationName!!.toUpperCase()]
                        ?: throw IllegalStateException("prefix not found")
                },
                error = error(
                    "could not transform '${request.applicationName}' to a database prefix. " +
                        "Available application names are ${applicationDatabasePrefixRegistry.keys}",
                    "input-validation"))
        }

        // The id is generated before the repository call, so the same value is both stored and
        // returned in the response.
        val databaseId = DatabaseId(UUID.randomUUID())
        // The stored application name is upper-cased like the lookup key, and isActive starts with
        // every environment set to false. Repository failures are tagged with the "do-action"
        // group.
        validator.and("null-check", "input-validation") {
            validator.tryTransformFromResponse(
                transformFun = {
                    crudDatabasesRepository.createDatabase(
                        CreateDatabaseData(
                            id = databaseId,
                            application = request.applicationName!!.toUpperCase(),
                            namePrefix = prefix!!,
                            createdTs = DateUtils.now(),
                            isActive = noActiveEnvironments()))

                },
                error = error("could not create database", "do-action"))
        }

        validator.respond { CreateNewDatabaseUseCase.ResponseData(databaseId) }
    }

    /**
     * Builds one entry per Environment value, each false, kept in enum declaration order by the
     * LinkedHashMap. For example, an enum with three values yields three false entries.
     */
    internal fun noActiveEnvironments(): Map<Environment, Boolean> {
        val result = LinkedHashMap<Environment, Boolean>()
        Environment.values().forEach { result[it] = false }
        return result
    }

    /**
     * Wraps a message in an ErrorMessage attributed to the CreateNewDatabaseUseCase interface,
     * together with the stage label passed by each validator step.
     */
    companion object {
        fun error(
            message: String,
            errorGroup: String
        ) = ErrorMessage(
            classRef = CreateNewDatabaseUseCase::class,
            message = message,
            errorGroup = errorGroup)
    }
}
