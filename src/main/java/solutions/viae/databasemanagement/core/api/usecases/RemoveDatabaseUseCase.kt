/*
 * Declares the contract for removing a database by a nullable id string. The Response wraps a
 * ResponseData that has no fields.
 */
package solutions.viae.databasemanagement.core.api.usecases

import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.service.Logger

interface RemoveDatabaseUseCase {
    class Request(
        val logger: Logger,
        val databaseId: String?
    )

    class ResponseData


    fun removeDatabase(request: Request): Response<ResponseData>
}
