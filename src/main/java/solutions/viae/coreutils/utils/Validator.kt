package solutions.viae.coreutils.utils

import solutions.viae.coreutils.domain.ErrorMessage
import solutions.viae.coreutils.domain.Response

/**
 * Runs block with a fresh Validator, handed in both as receiver and as parameter.
 */
fun <T> runValid(block: Validator.(Validator) -> Response<T>): Response<T> =
    Validator().let { it.block(it) }

/**
 * Records the errors of the steps of one call; a step guarded by and(...) runs only when none of
 * its groups has failed.
 */
class Validator {
    private val errors = mutableListOf<ErrorMessage>()

    fun isNotBlank(value: String?, errorMessage: ErrorMessage) {
        if (value.isNullOrBlank()) errors += errorMessage
    }

    fun isNotNull(value: Any?, errorMessage: ErrorMessage) {
        if (value == null) errors += errorMessage
    }

    /**
     * Skips block and returns null if any recorded error carries one of the groups; with no groups
     * given, block always runs.
     */
    fun <T> and(vararg errorGroups: String, block: () -> T): T? =
        if (errors.none { it.errorGroup in errorGroups }) block() else null

    /**
     * Any Exception is recorded as error and gives null, so later and(...) steps on error's group
     * are skipped.
     */
    fun <T> tryTransform(transformFun: () -> T, error: ErrorMessage): T? =
        try {
            transformFun()
        } catch (e: Exception) {
            errors += error
            null
        }

    fun <T> tryTransformFromResponse(transformFun: () -> Response<T>, error: ErrorMessage): T? =
        tryTransform({ transformFun().data }, error)

    /**
     * The errors are copied, so the response does not change with later records.
     */
    fun <T> respond(block: () -> T): Response<T> =
        if (errors.isEmpty()) Response.success(block()) else Response(null, errors.toList())
}
