/*
 * Drives the factory's use cases against an in-memory repository held per test instance, checking
 * both results and the error groups of failures. Helpers wrap each use case's Request with an
 * empty logger and, where an environment applies, default it to "dev". The error-group assertions
 * pin down which validation step of each use case rejects a given input, so reordering the steps
 * inside a use case changes what these tests expect. A few tests call the repository directly,
 * either to set up states that the use cases refuse or to read the active database id.
 */
package solutions.viae.databasemanagement.core

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import solutions.viae.coreutils.domain.ErrorType
import solutions.viae.coreutils.domain.Response
import solutions.viae.coreutils.service.Logger
import solutions.viae.databasemanagement.core.api.domain.DatabaseId
import solutions.viae.databasemanagement.core.api.domain.Environment
import solutions.viae.databasemanagement.core.api.factories.DatabaseManagementUseCaseFactory
import solutions.viae.databasemanagement.core.api.usecases.CleanUpNotActiveDatabasesUseCase
import solutions.viae.databasemanagement.core.api.usecases.CreateNewDatabaseUseCase
import solutions.viae.databasemanagement.core.api.usecases.GetAvailableDatabasesUseCase
import solutions.viae.databasemanagement.core.api.usecases.GetDatabaseByIdUseCase
import solutions.viae.databasemanagement.core.api.usecases.MarkDatabaseActiveUseCase
import solutions.viae.databasemanagement.core.api.usecases.MarkDatabaseInactiveUseCase
import solutions.viae.databasemanagement.core.api.usecases.RemoveDatabaseUseCase
import solutions.viae.databasemanagement.stubs.InMemoryDatabasesRepository

class DatabaseManagementUseCaseFactoryTest {
    private val logger = object : Logger {}
    private val repository = InMemoryDatabasesRepository()
    /**
     * The registry keys are upper-case, yet the tests pass "shop" and "blog" and expect the stored
     * application to be "SHOP".
     */
    private val factory = DatabaseManagementUseCaseFactory(
        repository, repository, mapOf("SHOP" to "shop-db", "BLOG" to "blog-db")
    )

    private fun create(application: String?) =
        factory.createNewDatabaseUseCase.createDatabase(CreateNewDatabaseUseCase.Request(logger, application))

    /**
     * Reading data throws when creation fails, so a test built on createId stops at the failed
     * creation rather than at a later assertion.
     */
    private fun createId(application: String = "shop") = create(application).data.databaseId.asString()

    /**
     * switchIfExists defaults to false, under which a second active database of the same
     * application is refused, as the switching test shows.
     */
    private fun markActive(id: String?, environment: String? = "dev", switchIfExists: Boolean = false) =
        factory.markDatabaseActiveUseCase.markDatabaseActive(
            MarkDatabaseActiveUseCase.Request(logger, id, environment, switchIfExists)
        )

    private fun markInactive(id: String?) = factory.markDatabaseInactiveUseCase.markDatabaseInactive(
        MarkDatabaseInactiveUseCase.Request(logger, id, "dev")
    )

    private fun list(active: Boolean?, environment: String? = "dev") =
        factory.getAvailableDatabasesUseCase.getActiveDatabases(
            GetAvailableDatabasesUseCase.Request(logger, active, environment)
        )

    private fun listedIds(active: Boolean) = list(active).data.databases.map { it.id }

    private fun getById(id: String?) =
        factory.getDatabaseByIdUseCase.getDatabase(GetDatabaseByIdUseCase.Request(logger, id))

    private fun remove(id: String?) =
        factory.removeDatabaseUseCase.removeDatabase(RemoveDatabaseUseCase.Request(logger, id))

    /**
     * getValue throws if the map has no "DEV" key; the active map is keyed by upper-case
     * environment names.
     */
    private fun activeInDev(id: String) = getById(id).data.database.active.getValue("DEV")

    private fun groups(response: Response<*>) = response.errors.map { it.errorGroup }

    @Test
    fun `creates a database named after the application's prefix`() {
        val id = create("shop").data.databaseId

        val stored = repository.get(id).data!!
        assertTrue(stored.name.startsWith("shop-db-"))
        // The part after the prefix holds only letters and digits, so it can stand in a database
        // name.
        assertTrue(stored.name.removePrefix("shop-db-").all { it.isLetterOrDigit() })
        assertEquals("SHOP", stored.application)
        // A new database starts inactive in every environment.
        assertTrue(stored.isActive.values.none { it })
    }

    @Test
    fun `lists an environment's databases by active flag`() {
        val active = createId()
        val inactive = createId()
        markActive(active)

        assertEquals(listOf(active), listedIds(true))
        assertEquals(listOf(inactive), listedIds(false))
    }

    @Test
    fun `gets a database by id`() {
        val id = createId()

        val database = getById(id).data.database
        assertEquals(id, database.id)
        assertTrue(database.name.startsWith("shop-db-"))
        // Every Environment value appears in the map as a key, each set to false for a fresh
        // database.
        assertEquals(Environment.values().map { it.name to false }.toMap(), database.active)
    }

    @Test
    fun `marks a database active in one environment`() {
        val id = createId()

        assertTrue(markActive(id).hasNoErrors())
        assertTrue(activeInDev(id))
        assertFalse(getById(id).data.database.active.getValue("PROD"))
    }

    @Test
    fun `marks a database inactive`() {
        val id = createId()
        markActive(id)

        assertTrue(markInactive(id).hasNoErrors())
        assertFalse(activeInDev(id))
    }

    @Test
    fun `removes a database`() {
        val id = createId()

        assertTrue(remove(id).hasNoErrors())
        // After removal, fetching the id fails at the do-action step rather than succeeding with
        // no database.
        assertEquals(listOf("do-action"), groups(getById(id)))
    }

    @Test
    fun `cleans up the databases active in no environment`() {
        val active = createId()
        createId("blog")
        markActive(active)

        // The blog database was never marked active, so clean-up removes it and leaves no inactive
        // DEV databases, while the active shop database stays.
        val response = factory.cleanUpNotActiveDatabasesUseCase.cleanUp(CleanUpNotActiveDatabasesUseCase.Request(logger))

        assertTrue(response.hasNoErrors())
        assertEquals(listOf(active), listedIds(true))
        assertEquals(emptyList(), listedIds(false))
    }

    @Test
    fun `gets the id of an application's one active database`() {
        val id = createId()
        createId("blog")
        markActive(id)

        assertEquals(DatabaseId.fromString(id), repository.getActiveDatabaseId(Environment.DEV, "SHOP").data)
    }

    @Test
    fun `refuses a blank or unknown application name`() {
        assertEquals(listOf("null-check"), groups(create(" ")))
        assertEquals(listOf("null-check"), groups(create(null)))
        // A name that is not blank but is missing from the registry passes the null check and
        // fails input validation; none of the three attempts stores a database, as the empty
        // inactive list shows.
        assertEquals(listOf("input-validation"), groups(create("nowhere")))
        assertEquals(emptyList(), listedIds(false))
    }

    @Test
    fun `reports a malformed database id`() {
        // Each use case names its id-parsing step differently, so the same malformed id gives four
        // different groups.
        assertEquals(listOf("fetch-database-id"), groups(getById("not-an-id")))
        assertEquals(listOf("transform-input"), groups(markActive("not-an-id")))
        assertEquals(listOf("transform-input"), groups(markInactive(null)))
        assertEquals(listOf("get-db"), groups(remove("not-an-id")))
    }

    @Test
    fun `reports a database id that the repository does not hold`() {
        val unknown = DatabaseId().asString()

        assertEquals(listOf("do-action"), groups(markActive(unknown)))
        assertEquals(listOf("do-action"), groups(markInactive(unknown)))
        // Removing an unknown id fails at transform, while a malformed id fails at get-db.
        assertEquals(listOf("transform"), groups(remove(unknown)))
    }

    @Test
    fun `reports an unknown or missing environment and parses one regardless of case`() {
        assertEquals(listOf("transform"), groups(list(true, "nowhere")))
        // With both inputs null, each one gives its own input-validation error.
        assertEquals(listOf("input-validation", "input-validation"), groups(list(null, null)))
        assertEquals(listOf("transform-input"), groups(markActive(createId(), environment = null)))
        assertEquals(Environment.REMOTE_TESTING_2, Environment.fromString("Remote_Testing_2").data)
        // An empty name is refused rather than matched to any environment.
        assertFalse(Environment.fromString("").hasNoErrors())
    }

    @Test
    fun `allows one active database per application unless switching`() {
        val first = createId()
        val second = createId()
        val blog = createId("blog")
        markActive(first)

        // The second SHOP database is refused before anything is written, so it stays inactive.
        assertEquals(listOf("pre-validation"), groups(markActive(second)))
        assertFalse(activeInDev(second))
        // Marking the already-active database again is not counted as a second one, and a database
        // of another application is not affected by SHOP's active one.
        assertTrue(markActive(first).hasNoErrors())
        assertTrue(markActive(blog).hasNoErrors())

        // Switching makes second active and first inactive in DEV, leaving the other application's
        // database as it was.
        assertTrue(markActive(second, switchIfExists = true).hasNoErrors())
        assertFalse(activeInDev(first))
        assertTrue(activeInDev(second))
        assertTrue(activeInDev(blog))
    }

    @Test
    fun `fails to get the active database id unless exactly one is active`() {
        val first = createId()
        val none = repository.getActiveDatabaseId(Environment.DEV, "SHOP")
        assertEquals(listOf(ErrorType.NOT_FOUND), none.errors.map { it.errorType })

        // The repository is called directly to make two SHOP databases active at once, which
        // markActive without switching refuses.
        repository.markDatabaseActive(DatabaseId.fromString(first), Environment.DEV)
        repository.markDatabaseActive(DatabaseId.fromString(createId()), Environment.DEV)
        val two = repository.getActiveDatabaseId(Environment.DEV, "SHOP")
        // Two active databases give the same NOT_FOUND error as none.
        assertEquals(listOf(ErrorType.NOT_FOUND), two.errors.map { it.errorType })
    }
}
