/*
 * Declares the contract for marking a database active in an environment given as a nullable
 * string. switchIfExists stays false unless the caller sets it.
 */
package solutions.viae.databasemanagement.core.api.usecases

import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.service.Logger

interface MarkDatabaseActiveUseCase {
    class Request(
        val logger: Logger,
        val databaseId: String?,
        val environment: String?,
        val switchIfExists:Boolean=false
    )

    class ResponseData

    fun markDatabaseActive(request: Request): Response<ResponseData>
}
