/*
 * Declares the contract for marking a database inactive in one environment. The id and environment
 * arrive as nullable strings, and success carries an empty ResponseData.
 */
package solutions.viae.databasemanagement.core.api.usecases

import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.service.Logger

interface MarkDatabaseInactiveUseCase {
    class Request(
        val logger: Logger,
        val databaseId: String?,
        val environment: String?
    )

    class ResponseData


    fun markDatabaseInactive(request: Request): Response<ResponseData>
}
