/*
 * Stand-in: it takes the place of the caller's databases repository and the database server behind
 * it (collections, indexes), which are not part of this module. It keeps the databases in memory
 * and is built with the tests and the example only.
 */
package solutions.viae.databasemanagement.stubs

import solutions.viae.coreutils.domain.ErrorType
import solutions.viae.coreutils.domain.Response
import solutions.viae.databasemanagement.core.api.domain.Database
import solutions.viae.databasemanagement.core.api.domain.DatabaseId
import solutions.viae.databasemanagement.core.api.domain.Environment
import solutions.viae.databasemanagement.core.api.factories.DatabaseManagementRepositoryFactory
import solutions.viae.databasemanagement.core.api.repositories.ReadOnlyDatabasesRepository
import solutions.viae.databasemanagement.core.impl.api.CreateDatabaseData
import solutions.viae.databasemanagement.core.impl.factories.DatabaseManagementCrudRepositoryFactory
import solutions.viae.databasemanagement.core.impl.repositories.CrudDatabasesRepository

class InMemoryDatabasesRepository : CrudDatabasesRepository, DatabaseManagementRepositoryFactory,
    DatabaseManagementCrudRepositoryFactory {
    override val readOnlyDatabasesRepository get() = this
    override val crudDatabasesRepository get() = this

    private val databases = LinkedHashMap<DatabaseId, Database>()
    private val indexes = mutableSetOf<List<String>>()

    override fun createDatabase(database: CreateDatabaseData): Response<Unit> {
        databases[database.id] =
            Database(database.id, database.name, database.application, database.createdTs, database.isActive)
        return Response.success(Unit)
    }

    override fun get(databaseId: DatabaseId): Response<Database?> = Response.success(databases[databaseId])

    override fun getAvailableDatabases(
        environment: Environment, active: Boolean,
        applicationName: String?
    ): Response<List<Database>> = Response.success(databases.values.filter {
        (it.isActive[environment] == true) == active && (applicationName == null || it.application == applicationName)
    })

    override fun removeDatabase(databaseId: DatabaseId) = withDatabase(databaseId) { databases.remove(databaseId) }

    override fun markDatabaseActive(databaseId: DatabaseId, environment: Environment) =
        withDatabase(databaseId) { databases[databaseId] = it.copy(isActive = it.isActive + (environment to true)) }

    override fun markDatabaseInactive(databaseId: DatabaseId, environment: Environment) =
        withDatabase(databaseId) { databases[databaseId] = it.copy(isActive = it.isActive + (environment to false)) }

    override fun cleanUpAllNoneActiveDatabases(): Response<Unit> {
        databases.values.removeIf { db -> db.isActive.values.none { it } }
        return Response.success(Unit)
    }

    override fun ensureGeoLocationIndex(databaseId: DatabaseId, collectionName: String, indexName: String, vararg fieldNames: String) =
        ensureIndex("geo", databaseId, collectionName, indexName, fieldNames)

    override fun ensureAscendingIndex(databaseId: DatabaseId, collectionName: String, indexName: String, vararg fieldNames: String) =
        ensureIndex("ascending", databaseId, collectionName, indexName, fieldNames)

    override fun ensureDescendingIndex(databaseId: DatabaseId, collectionName: String, indexName: String, vararg fieldNames: String) =
        ensureIndex("descending", databaseId, collectionName, indexName, fieldNames)

    private fun ensureIndex(kind: String, databaseId: DatabaseId, collectionName: String, indexName: String, fieldNames: Array<out String>) =
        Response.success(indexes.add(listOf(databaseId.asString(), collectionName, indexName, kind) + fieldNames))

    private fun withDatabase(databaseId: DatabaseId, action: (Database) -> Unit): Response<Unit> {
        val database = databases[databaseId] ?: return Response.failure(
            ReadOnlyDatabasesRepository.error("database '${databaseId.asString()}' not found", "get-db", ErrorType.NOT_FOUND)
        )
        return Response.success(action(database))
    }
}
