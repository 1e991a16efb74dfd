package app.core

import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.model.City
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// App (the manifest's application) is not in the build yet: a plain Application hosts this test.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class SessionManager3Test {
    @Test
    fun choosingACityReplacesTheOneKeptAndClearingLeavesNone() {
        // As App configures Realm.
        Realm.init(ApplicationProvider.getApplicationContext())
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().allowWritesOnUiThread(true).build())
        SessionManager3.setCity(City("1", "São Paulo", "SAO", "SP"))
        SessionManager3.setCity(City("2", "Caucaia", "CAU", "CE"))
        assertEquals("2", SessionManager3.getCurrentCity()?.id)
        assertEquals("CAU", SessionManager3.getCityCode())

        SessionManager3.setCity(null)
        assertNull(SessionManager3.getCurrentCity())
        assertEquals("", SessionManager3.getCityCode())
    }
}
