/*
 * Declares the contract for looking up one database by id. A Request carries a logger and a
 * nullable id, and the Response wraps a DatabaseResource that fromDb builds from the domain
 * Database.
 */
package solutions.viae.databasemanagement.core.api.usecases

import solutions.viae.databasemanagement.core.api.domain.Environment
import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.service.Logger
import solutions.viae.coreutils.utils.DateUtils
import solutions.viae.databasemanagement.core.api.domain.Database

interface GetDatabaseByIdUseCase {
    class Request(val logger: Logger, val databaseId: String?)

    class ResponseData(
        val database: DatabaseResource
    )

    class DatabaseResource(
        val id: String,
        val name: String,
        val created: String,
        val active: Map<String, Boolean>
    ) {
        companion object {
            fun fromDb(db: Database): DatabaseResource {
                val id = db.id.asString()
                val name = db.name
                val created = DateUtils.toString(db.createdTs)
                // Turns each environment key into its name string and keeps its flag, so the
                // resource holds only strings and booleans.
                val active = db.isActive.map { it.key.name to it.value }.toMap()
                return DatabaseResource(id, name, created, active)
            }
        }
    }

    fun getDatabase(request: Request): Response<ResponseData>
}
