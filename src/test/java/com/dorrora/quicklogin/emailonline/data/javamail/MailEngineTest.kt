package com.dorrora.quicklogin.emailonline.data.javamail

import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.dorrora.quicklogin.emailonline.data.entity.Email
import com.dorrora.quicklogin.emailonline.data.local.AccountManager
import com.dorrora.quicklogin.emailonline.data.local.RoomDbHelper
import com.dorrora.quicklogin.emailonline.testing.TestMailServer
import com.dorrora.quicklogin.emailonline.testing.offMain
import java.util.concurrent.TimeUnit
import javax.mail.AuthenticationFailedException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The mail engine against GreenMail: manual (type 10) sign-in over IMAP/SMTP and a page fetch. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MailEngineTest {
    private val server = TestMailServer()

    @Before fun setUp() {
        // Room outlives the Application between the tests of one run
        offMain { RoomDbHelper.getInstance().database.clearAllTables() }
        server.start()
    }
    @After fun tearDown() { server.stop() }

    private fun signIn(account: Account): Account =
        JavaMailHelper.getInstance().signIn(account).timeout(30, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun typedSettingsSignInListsTheServersFolders() {
        val account = signIn(server.account())
        assertTrue(account.signedInTime > 0)
        // the server's INBOX is the inbox; the local outbox comes after the server's folders
        assertEquals("INBOX", account.folderNameInbox)
        assertEquals(listOf(1, 6), account.listAnotherFolder.map { it.folderType })
    }

    @Test
    fun aWrongPasswordFailsAsAnAuthenticationError() {
        val error = runCatching { signIn(server.account(pass = "wrong")) }.exceptionOrNull()
        assertTrue(error.toString(), generateSequence(error) { it.cause }.any { it is AuthenticationFailedException })
    }

    @Test
    fun aPageOfTheInboxComesFromTheServer() {
        server.deliver("alice@example.com", "First", "one")
        server.deliver("bob@example.com", "Second", "two")
        val account = signIn(server.account())
        AccountManager.setCurrentAccount(account)
        val page: List<Email> = JavaMailHelper.getInstance()
            .loadEmails("INBOX", 0, 20, account).timeout(30, TimeUnit.SECONDS).blockingFirst() as List<Email>
        assertEquals(setOf("First", "Second"), page.map { it.subject }.toSet())
        assertEquals("bob@example.com", page.first { it.subject == "Second" }.fromAddress)
    }
}
