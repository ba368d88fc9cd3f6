/*
 * Declares the contract for listing databases. A Request carries a Logger, an optional active flag
 * and an optional environment string. The ResponseData holds DatabaseResource entries and is empty
 * by default. A DatabaseResource is an all-string view of a Database.
 */
package solutions.viae.databasemanagement.core.api.usecases

import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.service.Logger
import solutions.viae.coreutils.utils.DateUtils
import solutions.viae.databasemanagement.core.api.domain.Database

public interface GetAvailableDatabasesUseCase {
    public fun getActiveDatabases(request: Request): Response<ResponseData>

    public class Request(
        public val logger: Logger,
        public val isActive: Boolean?,
        public val environment: String?,
    )

    public class ResponseData(
        public val databases: List<DatabaseResource> = emptyList(),
    )

    public class DatabaseResource(
        public val id: String,
        public val name: String,
        public val created: String,
    ) {
        public companion object {
            /**
             * The id is converted with asString and the creation timestamp with
             * DateUtils.toString, while the name is passed through unchanged.
             */
            public fun fromDb(db: Database): DatabaseResource {
                return DatabaseResource(
                    db.id.asString(),
                    db.name,
                    DateUtils.toString(db.createdTs),
                )
            }
        }
    }
}
