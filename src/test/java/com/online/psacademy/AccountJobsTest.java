/*
 * Robolectric tests that drive the log-in, log-out and sign-up screens through their real views
 * against the backend that AppRun starts. They read results from toasts, from started activities
 * and from the text on screen. Each test starts from a screen opened with open, and follow
 * consumes each activity the app starts, so a test moves through the screens one at a time in the
 * order the app starts them. The sign-up tests read the one-time code from the log the app writes
 * under the PhoneAuthStandIn tag.
 */
package com.online.psacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.online.psacademy.activity.ProfileActivity;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.login.SignUpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Log in, log out and sign up. */
public class AccountJobsTest extends AppRun {

    @Test
    public void logInOpensTheDashboardAndTheSplashThenSkipsLogin() {
        DrawerActivity drawer = login();
        // login has already waited for DrawerActivity to start, so by now the log-in request has
        // succeeded and its toast is the latest one.
        assertEquals("User successfully login..!", toast());
        // text walks the visible TextViews depth-first and adds a newline after each, so the
        // header reads in order: name, 272, email, batch name.
        assertTrue(screen(drawer).contains("Asha Verma\n272\n" + EMAIL + "\nFree Batch"));
        open(SplashActivity.class);
        // The splash screen, with the login still saved, must start DrawerActivity directly;
        // follow fails if it starts any other class.
        follow(DrawerActivity.class);
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = open(LoginActivity.class);
        View button = login.findViewById(R.id.btn_login);
        // The fields are checked in order, so each click reports only the first empty one.
        button.performClick();
        assertEquals("Email field is empty.", toast());
        type(login, R.id.input_email, EMAIL);
        button.performClick();
        assertEquals("Password field is empty.", toast());
        type(login, R.id.input_password, "wrong");
        button.performClick();
        // A wrong password is refused only by the server's answer, so this runs the looper until
        // that toast appears instead of asserting at once.
        until(() -> "Invalid username or password".equals(toast()));
        // Nothing was started, so the user stays on the login screen.
        assertNull(peekStarted());
    }

    @Test
    public void exitLogsOutAndTheSplashThenOpensLogin() {
        DrawerActivity drawer = login();
        // Exit must start LoginActivity and also drop the saved login, as the splash screen then
        // shows by starting LoginActivity instead of the dashboard.
        drawer.findViewById(R.id.exit_layout).performClick();
        follow(LoginActivity.class);
        open(SplashActivity.class);
        follow(LoginActivity.class);
    }

    @Test
    public void aPasswordTheServerNoLongerTakesLogsOut() {
        // the profile edit changes the password on the server only, so the next request is answered 401
        DrawerActivity drawer = login("kiran@academy.example", "kiran321");
        drawer.findViewById(R.id.layMyAccount).performClick();
        ProfileActivity profile = follow(ProfileActivity.class);
        until(() -> screen(profile).contains("Kiran Rao"));
        profile.findViewById(R.id.fab).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etPwd)).setText("kiran999");
        edit.findViewById(R.id.btnUpdate).performClick();
        // Confirming in the second dialog makes ProfileActivity start again first, and only its
        // refused next request leads to LoginActivity, which is the order the two follow calls
        // require.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        follow(ProfileActivity.class);
        follow(LoginActivity.class);
        // The confirm dialog must be gone, not left showing over the login screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        open(SplashActivity.class);
        follow(LoginActivity.class);
        // Logging in with the new password shows that the server kept the change even though the
        // app logged out.
        login("kiran@academy.example", "kiran999");
    }

    /** Fills the sign-up form, has the stand-in send the one-time code, enters it and registers. */
    private static void register(SignUpActivity signUp, String name, String email) {
        type(signUp, R.id.input_name, name);
        type(signUp, R.id.input_email, email);
        type(signUp, R.id.input_password, "pass1234");
        type(signUp, R.id.confirm_password, "pass1234");
        type(signUp, R.id.input_mobile, "+919900112233");
        signUp.findViewById(R.id.btn_otp).performClick();
        until(() -> "Code sent".equals(toast()));
        // The code is typed only after the Code sent toast, because sentCode reads the newest log
        // line and an earlier read could find no line or an older code.
        type(signUp, R.id.input_otp, sentCode());
        signUp.findViewById(R.id.btn_login).performClick();
    }

    private static String sentCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthStandIn");
        String message = logs.get(logs.size() - 1).msg;
        // Takes the last message logged under the tag and keeps its final six characters, so the
        // message must end with the code; with no messages, get(-1) throws
        // IndexOutOfBoundsException.
        return message.substring(message.length() - 6);
    }

    @Test
    public void signUpThenTheNewStudentLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.txtSignUp).performClick();
        SignUpActivity signUp = follow(SignUpActivity.class);
        Spinner batches = signUp.findViewById(R.id.spinner_batch);
        // The batch list comes over the network, so the spinner has no adapter until that answer
        // is handled on the main looper.
        until(() -> batches.getAdapter() != null);
        assertEquals("Free Batch", batches.getSelectedItem());
        register(signUp, "Nisha Kapoor", "nisha@academy.example");
        until(() -> "Registration successful. Please login.".equals(toast()));
        follow(LoginActivity.class);
        DrawerActivity drawer = login("nisha@academy.example", "pass1234");
        assertTrue(screen(drawer).contains("Nisha Kapoor\n272\nnisha@academy.example\nFree Batch"));
    }

    @Test
    public void signUpChecksEachFieldAndTheCode() {
        SignUpActivity signUp = open(SignUpActivity.class);
        // Each row is {field to fill before the click, text to type, expected toast}. A field of 0
        // means click without typing anything. The rows build on each other: each one clears the
        // previous complaint and brings up the next check. The last row shows that a code typed
        // before Send OTP is refused without any request.
        Object[][] steps = {
                {0, "", "Name field is empty."},
                {R.id.input_name, "Dev", "Email field is empty."},
                {R.id.input_email, "dev@mail", "Invalid email address"},
                {R.id.input_email, "dev@academy.example", "Password field is empty."},
                {R.id.input_password, "pass1234", "Confirm Password field is empty."},
                {R.id.confirm_password, "pass9999", "Confirm password is not match"},
                {R.id.confirm_password, "pass1234", "Invalid Mobile number."},
                {R.id.input_mobile, "", "Mobile number field is empty."},
                {R.id.input_mobile, "+919900112233", "Please enter OTP."},
                {R.id.input_otp, "123456", "Please tap Send OTP first."}};
        for (Object[] step : steps) {
            if ((Integer) step[0] != 0) {
                type(signUp, (Integer) step[0], (String) step[1]);
            }
            signUp.findViewById(R.id.btn_login).performClick();
            // These toasts come without a network call, so each is compared straight after its
            // click.
            assertEquals(step[2], toast());
        }
        signUp.findViewById(R.id.btn_otp).performClick();
        until(() -> "Code sent".equals(toast()));
        // Picks a six-digit code that cannot match. For example, a sent code of 042317 starts with
        // 0, so 111111 is typed; 589014 gives 000000, which differs in its first digit.
        String wrong = sentCode().startsWith("0") ? "111111" : "000000";
        type(signUp, R.id.input_otp, wrong);
        signUp.findViewById(R.id.btn_login).performClick();
        until(() -> "Incorrect OTP".equals(toast()));
        // Nothing was started, so the wrong code did not complete the registration.
        assertNull(peekStarted());
    }

    @Test
    public void signUpWithAUsedEmailShowsTheRefusalAndKeepsTheForm() {
        SignUpActivity signUp = open(SignUpActivity.class);
        register(signUp, "Asha Again", EMAIL);
        until(() -> "This email is already registered".equals(toast()));
        assertNull(peekStarted());
        // The form stays open: nothing was started and the activity is not finishing, so the user
        // can change the email and try again.
        assertFalse(signUp.isFinishing());
    }
}
