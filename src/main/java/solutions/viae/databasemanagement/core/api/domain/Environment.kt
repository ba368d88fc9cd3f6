/*
 * Defines the fixed set of environments and parses a text value into one of them. The parser
 * returns a Response instead of throwing, so callers branch on success or failure.
 */
package solutions.viae.databasemanagement.core.api.domain

import solutions.viae.coreutils.domain.ErrorMessage
import solutions.viae.coreutils.domain.Response

enum class Environment {
    IN_MEMORY,
    LOCAL_TESTING,
    DEBUG,
    LOCAL,
    DEV,
    INT,
    TEST,
    QA,
    PROD,
    LOCAL_TESTING_1,
    LOCAL_TESTING_2,
    LOCAL_TESTING_3,
    REMOTE_TESTING_1,
    REMOTE_TESTING_2,
    REMOTE_TESTING_3;

    companion object {

        /**
         * Matching ignores case but not whitespace. For example, "dev" becomes "DEV" and yields
         * success(DEV), while " dev" or "staging" yields a failure.
         */
        fun fromString(value: String): Response<Environment> {
            // Each constant needs its own branch here. A constant added to the enum without one
            // falls through to the failure, yet still appears in that failure's list of possible
            // values.
            return when (value.toUpperCase()) {
                IN_MEMORY.name -> Response.success(
                    IN_MEMORY
                )
                DEBUG.name -> Response.success(
                    DEBUG
                )
                LOCAL_TESTING.name -> Response.success(
                    LOCAL_TESTING
                )
                LOCAL_TESTING_1.name -> Response.success(
                    LOCAL_TESTING_1
                )
                LOCAL_TESTING_2.name -> Response.success(
                    LOCAL_TESTING_2
                )
                LOCAL_TESTING_3.name -> Response.success(
                    LOCAL_TESTING_3
                )
                REMOTE_TESTING_1.name -> Response.success(
                    REMOTE_TESTING_1
                )
                REMOTE_TESTING_2.name -> Response.success(
                    REMOTE_TESTING_2
                )
                REMOTE_TESTING_3.name -> Response.success(
                    REMOTE_TESTING_3
                )
                LOCAL.name -> Response.success(LOCAL)
                DEV.name -> Response.success(DEV)
                INT.name -> Response.success(INT)
                TEST.name -> Response.success(TEST)
                QA.name -> Response.success(QA)
                PROD.name -> Response.success(PROD)
                else -> Response.failure(
                    ErrorMessage(
                        classRef = Environment::class,
                        message =
                        "Environment '$value' is not supported, possible values are: ${values()
                            .map { it.name }}"
                    )
                )
            }
        }
    }
}
