package com.dorrora.quicklogin.emailonline

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorrora.quicklogin.emailonline.services.EmailWork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's own start (the manifest's Application): what later jobs rely on being set up. */
@RunWith(RobolectricTestRunner::class)
class MyApplicationMultiTest {
    @Test
    fun startSchedulesThePeriodicMailSync() {
        // Robolectric has already run the Application's onCreate before the test.
        val app = RuntimeEnvironment.getApplication()
        val sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork(EmailWork.getWorkName()).get()
        // Exactly one enqueued entry means the start scheduled the sync once and did not run or
        // cancel it.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), sync.map { it.state })
    }
}
