package com.dorrora.quicklogin.emailonline.testing

import com.dorrora.quicklogin.emailonline.data.entity.Account
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetup
import com.icegreen.greenmail.util.ServerSetupTest
import java.security.cert.X509Certificate
import javax.mail.internet.MimeMessage
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * GreenMail on free ports of localhost (IMAPS, SMTPS) with one user, and the account a user types
 * into the manual sign-in screen for it. The app opens IMAP and SMTP over SSL, so the test side
 * trusts GreenMail's own certificate; the app's code stays as it is. Test classes that use it
 * run with `@ConscryptMode(ConscryptMode.Mode.OFF)`.
 */
class TestMailServer(setups: Array<ServerSetup> = ServerSetup.dynamicPort(ServerSetupTest.SMTPS_IMAPS)) {
    /**
     * Dynamic ports keep runs from clashing over fixed ports.
     */
    val greenMail = GreenMail(setups)
    val user = "tester@localhost"
    val password = "secret"
    /**
     * started keeps account() from reading ports before the server has them.
     */
    private var started = false

    fun start(): TestMailServer {
        trustAllCertificates()
        greenMail.start()
        // The login name is the address itself.
        greenMail.setUser(user, user, password)
        started = true
        return this
    }

    fun stop() = greenMail.stop()

    /** A server on this one's ports (taken while it runs), for a restart the app's account reaches. */
    fun onSamePorts() = TestMailServer(arrayOf(
        ServerSetup(greenMail.smtps.port, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS),
        ServerSetup(greenMail.imaps.port, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS)))

    /** The manual sign-in (type 10) of [user]: IMAP over SSL, SMTP over SSL (ports 0 before start). */
    fun account(pass: String = password) = Account().apply {
        accountEmail = user
        fullName = "Tester"
        accountType = 10
        password = ""
        imapService = "127.0.0.1"; imapPort = if (started) greenMail.imaps.port else 0; imapSSL = 2
        // pass lets a test sign in with another password than the server's.
        imapUserName = user; imapPassword = pass
        smtpService = "127.0.0.1"; smtpPort = if (started) greenMail.smtps.port else 0; smtpSSL = 1
        smtpUserName = user; smtpPassword = pass
    }

    /** Delivers a plain mail to [user]'s INBOX. */
    fun deliver(from: String, subject: String, body: String) {
        // The SMTPS setup only builds the message's session. Nothing is sent over SMTP.
        val message: MimeMessage = GreenMailUtil.createTextEmail(
            user, from, subject, body, greenMail.smtps.serverSetup)
        // The mail goes straight into the user's mailbox, bypassing SMTP delivery.
        greenMail.getUserManager().getUser(user).deliver(message)
    }

    companion object {
        private fun trustAllCertificates() {
            val trustAll = object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
            }
            val context = SSLContext.getInstance("TLS")
            context.init(null, arrayOf<TrustManager>(trustAll), null)
            SSLContext.setDefault(context)
        }
    }
}
