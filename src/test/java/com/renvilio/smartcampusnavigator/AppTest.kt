/*
 * Gives the screen tests a common base. It resets the two services before each test, seeds
 * accounts together with their profile documents, and offers short helpers to launch screens,
 * type, click, pick spinner items and read text. launch, click and select run the main looper to
 * idle after acting, so the test's next line sees callbacks posted there; type only sets text.
 */
package com.renvilio.smartcampusnavigator

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Every account that user() creates shares this password, so the tests sign in with it.
 */
const val PASSWORD = "secret1"

/** Runs each test on a new, empty sign-in service and store, as the app reaches them. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * A getter rather than a stored value, so each use fetches the instance that exists after the
     * reset below.
     */
    protected val auth: FirebaseAuth get() = FirebaseAuth.getInstance()
    protected val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    @Before
    fun newServices() {
        for (service in listOf(FirebaseAuth::class.java, FirebaseFirestore::class.java)) {
            // Clears each service's static instance field by reflection, so the next getInstance
            // call gives this test a new, empty service.
            service.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /** Creates an account with its users/{uid} document, as the Firebase console would; it stays signed in. */
    protected fun user(
        email: String, role: String, dept: String = "CS", session: String = "2022-2026",
        semester: String = "Semester 3", name: String = email.substringBefore('@')
    ): String {
        // Reads the task's result straight away and takes the new account's uid as the users
        // document id.
        val uid = auth.createUserWithEmailAndPassword(email, PASSWORD).result.user!!.uid
        db.collection("users").document(uid).set(mapOf(
            "uid" to uid, "name" to name, "email" to email, "role" to role,
            "department" to dept, "session" to session, "semester" to semester
        ))
        return uid
    }

    /**
     * Runs every task queued on the main looper, so listeners posted to it have run before the
     * next assertion.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup takes the activity through create, start and resume. The looper is then idled, so
     * reads started in onCreate have delivered.
     */
    protected inline fun <reified T : Activity> launch(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }

    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()

    protected fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    protected fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    protected fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    protected fun Activity.select(id: Int, item: String) {
        val spinner = findViewById<Spinner>(id)
        // Picks the first position whose item equals the text. first throws when nothing matches,
        // which fails the test.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == item })
        idle()
    }

    /** The class name of the next activity that this one started. */
    protected fun Activity.started(): String? = shadowOf(this).nextStartedActivity?.component?.className

    /** Lays a list out and returns each row's view. */
    protected fun Activity.rows(id: Int): List<View> = findViewById<RecyclerView>(id).run {
        // A RecyclerView creates its row views only in a layout pass. It is therefore measured and
        // laid out at 1080 by 4000 pixels, tall enough for every row these tests expect.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        (0 until childCount).map { getChildAt(it) }
    }

    protected fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
}
