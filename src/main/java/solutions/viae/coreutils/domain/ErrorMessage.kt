package solutions.viae.coreutils.domain

import kotlin.reflect.KClass

/**
 * NOT_FOUND marks a missing record; FUNCTIONAL is the default for every other error.
 */
enum class ErrorType {
    FUNCTIONAL,
    NOT_FOUND
}

/**
 * An error reported by classRef; errorGroup names the step that failed, so later steps guarded
 * by that group can be skipped.
 */
data class ErrorMessage(
    val classRef: KClass<*>,
    val message: String,
    val errorGroup: String = "",
    val errorType: ErrorType = ErrorType.FUNCTIONAL
)
