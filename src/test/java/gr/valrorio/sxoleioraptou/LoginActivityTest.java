package gr.valrorio.sxoleioraptou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void rightPasswordReachesTheMainScreenWithTheMembersName() {
        MainActivity main = signIn();
        assertTrue(shows(main, "Μαρία Παπαδοπούλου"));
    }
}
