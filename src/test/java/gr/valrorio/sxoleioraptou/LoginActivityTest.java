/*
 * Robolectric tests of signing in against the in-memory backend: the launcher leads to the sign-in
 * screen when nobody is signed in, the right password reaches the main screen, and a wrong or
 * empty one does not.
 */
package gr.valrorio.sxoleioraptou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void launcherOpensTheSignInScreenWhenNoMemberIsSignedIn() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher activity resolved from the manifest must be MainActivity. With no
        // member signed in, it finishes at once and starts LoginActivity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);
    }

    @Test
    public void rightPasswordReachesTheMainScreenWithTheMembersName() {
        MainActivity main = signIn();
        assertTrue(shows(main, "Μαρία Παπαδοπούλου"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsSendNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = login.findViewById(R.id.username);
        EditText password = login.findViewById(R.id.password);
        login.findViewById(R.id.sign_in_button).performClick();
        assertNotNull(username.getError());
        username.setText("maria");
        login.findViewById(R.id.sign_in_button).performClick();
        assertNotNull(password.getError());
        // Both empty-field errors are raised before anything is sent, since the backend counted no
        // request.
        assertEquals(0, backend.requests);

        // The backend answers a wrong password with 401 and its message, which the dialog must
        // show while the screen stays open.
        password.setText("wrong");
        login.findViewById(R.id.sign_in_button).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Λάθος όνομα χρήστη ή κωδικός.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(login.isFinishing());
    }
}
