/*
 * Extends the read-only databases repository with create, remove, activity-marking, cleanup and
 * index-ensuring operations, each reporting its outcome through a Response wrapper.
 */
package solutions.viae.databasemanagement.core.impl.repositories

import solutions.viae.databasemanagement.core.api.domain.DatabaseId
import solutions.viae.databasemanagement.core.api.domain.Environment
import solutions.viae.coreutils.domain.Response
import solutions.viae.databasemanagement.core.api.repositories.ReadOnlyDatabasesRepository
import solutions.viae.databasemanagement.core.impl.api.CreateDatabaseData

interface CrudDatabasesRepository : ReadOnlyDatabasesRepository {
    fun createDatabase(database: CreateDatabaseData): Response<Unit>
    fun removeDatabase(databaseId: DatabaseId): Response<Unit>
    /**
     * Activity is set for a given Environment, not globally, because both marking calls take one
     * alongside the DatabaseId.
     */
    fun markDatabaseActive(databaseId: DatabaseId, environment: Environment): Response<Unit>
    fun markDatabaseInactive(databaseId: DatabaseId, environment: Environment): Response<Unit>
    fun cleanUpAllNoneActiveDatabases(): Response<Unit>
    /**
     * The three index methods share one shape: the target database, collection and index name,
     * then any number of field names as varargs, with a Boolean payload in the Response.
     */
    fun ensureGeoLocationIndex(databaseId: DatabaseId, collectionName: String, indexName: String, vararg fieldNames: String): Response<Boolean>
    fun ensureAscendingIndex(databaseId: DatabaseId, collectionName: String, indexName: String, vararg fieldNames: String): Response<Boolean>
    fun ensureDescendingIndex(databaseId: DatabaseId, collectionName: String, indexName: String, vararg fieldNames: String): Response<Boolean>
}
