/*
 * Contract for creating a database: the request carries a logger and a nullable application name,
 * and a successful Response carries the new DatabaseId.
 */
package solutions.viae.databasemanagement.core.api.usecases

import solutions.viae.databasemanagement.core.api.domain.DatabaseId
import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.service.Logger

interface CreateNewDatabaseUseCase {
    fun createDatabase(request: Request): Response<ResponseData>

    class Request(
        val logger: Logger,
        val applicationName: String?)

    class ResponseData(
        val databaseId: DatabaseId)
}
