package solutions.viae.databasemanagement.core.api.usecases

import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.service.Logger

/**
 * Cleans up all databases that are not active.
 */
interface CleanUpNotActiveDatabasesUseCase {
    /**
     * Request carries only the logger, which the default implementation ignores; the response
     * carries no data, only success or failure.
     */
    fun cleanUp(request: Request): Response<ResponseData>

    class Request(val logger: Logger)
    class ResponseData()
}
