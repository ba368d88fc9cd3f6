/*
 * Example: a caller joining DatabaseManagementUseCaseFactory to the in-memory stand-in repository,
 * with a registry of one application. Run it with the README's example command.
 */
package solutions.viae.databasemanagement.example

import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.service.Logger
import solutions.viae.databasemanagement.core.api.domain.Environment
import solutions.viae.databasemanagement.core.api.factories.DatabaseManagementUseCaseFactory
import solutions.viae.databasemanagement.core.api.usecases.CreateNewDatabaseUseCase
import solutions.viae.databasemanagement.core.api.usecases.GetAvailableDatabasesUseCase
import solutions.viae.databasemanagement.core.api.usecases.MarkDatabaseActiveUseCase
import solutions.viae.databasemanagement.stubs.InMemoryDatabasesRepository

/**
 * Reads data only when there are no errors, because Response.data throws on a failure; otherwise
 * it prints the error list.
 */
fun show(what: String, response: Response<*>) =
    println("$what: " + if (response.hasNoErrors()) response.data else response.errors)

fun main() {
    val logger = object : Logger {}
    val repository = InMemoryDatabasesRepository()
    // The same in-memory object serves as both repository arguments, and the registry holds one
    // application, key "SHOP" with name prefix "shop-db", so the lower-case "shop" below resolves
    // to it.
    val factory = DatabaseManagementUseCaseFactory(repository, repository, mapOf("SHOP" to "shop-db"))

    val created = factory.createNewDatabaseUseCase.createDatabase(CreateNewDatabaseUseCase.Request(logger, "shop"))
    show("created", created.map { it.databaseId })
    // created.data throws if creation failed, so the later steps run only when creation succeeded.
    val id = created.data.databaseId.asString()
    show("marked active", factory.markDatabaseActiveUseCase.markDatabaseActive(
        MarkDatabaseActiveUseCase.Request(logger, id, "dev")).map { "done" })
    show("active in DEV", factory.getAvailableDatabasesUseCase.getActiveDatabases(
        GetAvailableDatabasesUseCase.Request(logger, true, "dev")).map { data -> data.databases.map { it.name } })
    // Reads the repository directly, bypassing the use cases; it gives a NOT_FOUND error unless
    // exactly one SHOP database is active in DEV.
    show("active database id", repository.getActiveDatabaseId(Environment.DEV, "SHOP"))
}
