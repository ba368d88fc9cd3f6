package solutions.viae.coreutils.domain

/**
 * Either data or the errors that kept it from being made; reading data of a failure throws.
 */
class Response<T> internal constructor(private val value: T?, val errors: List<ErrorMessage>) {
    val data: T
        get() {
            check(hasNoErrors()) { "response has errors: $errors" }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

    /**
     * Success means an empty error list, not a non-null value.
     */
    fun hasNoErrors() = errors.isEmpty()

    /**
     * A failure passes its errors on and never calls f.
     */
    fun <R> map(f: (T) -> R): Response<R> = if (hasNoErrors()) success(f(data)) else Response(null, errors)

    companion object {
        fun <T> success(data: T) = Response(data, emptyList())
        fun <T> failure(err: ErrorMessage) = Response<T>(null, listOf(err))
    }
}
