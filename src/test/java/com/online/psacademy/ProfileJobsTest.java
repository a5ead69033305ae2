/*
 * Checks that the profile screen shows the account's data, and runs the edit round trip: change
 * three fields in the dialog, confirm, and see the profile that opens again show them. A second
 * test cuts the profile endpoint and checks that the edit dialog still opens once loading gives
 * up. Both tests reach the dialog through the floating button and read it with
 * ShadowDialog.getLatestDialog.
 */
package com.online.psacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.online.psacademy.activity.ProfileActivity;
import com.online.psacademy.drawer.DrawerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The profile: GetProfile's data on screen, and the edit dialog's PostProfile. */
public class ProfileJobsTest extends AppRun {

    /**
     * Casts the view to EditText, so id must name an edit field inside the given dialog.
     */
    private static void edit(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void profileShowsTheStudentAndTheEditComesBack() {
        DrawerActivity drawer = login("rohan@academy.example", "rohan456");
        drawer.findViewById(R.id.layMyAccount).performClick();
        ProfileActivity profile = follow(ProfileActivity.class);
        // The profile fills in after its request returns, so the test waits for the name before
        // reading the other fields.
        until(() -> screen(profile).contains("Rohan Mehta"));
        String shown = screen(profile);
        for (String value : new String[]{"+919812345678", "rohan@academy.example", "Malviya Nagar, Jaipur", "15-04-2025",
                "2-3-2000"}) {
            assertTrue(value, shown.contains(value));
        }
        profile.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The edit dialog opens already filled with the loaded address.
        assertEquals("Malviya Nagar, Jaipur", ((EditText) dialog.findViewById(R.id.etAddress)).getText().toString());
        edit(dialog, R.id.etFatherName, "Suresh Mehta");
        edit(dialog, R.id.etMotherName, "Kavita Mehta");
        edit(dialog, R.id.etAddress, "Vaishali Nagar, Jaipur");
        dialog.findViewById(R.id.btnUpdate).performClick();
        // Update opens a second, confirming dialog, and its yes button sends the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Saving starts ProfileActivity again, so the checks run on that new instance.
        ProfileActivity again = follow(ProfileActivity.class);
        assertEquals("Updated Successfully", toast());
        until(() -> screen(again).contains("Suresh Mehta"));
        // The name must be followed by the father's and then the mother's name, each under its
        // label.
        assertTrue(screen(again).contains("Rohan Mehta\nFather's name\nSuresh Mehta\nMother's name\nKavita Mehta\n"));
        assertTrue(screen(again).contains("Vaishali Nagar, Jaipur"));
    }

    @Test
    public void aProfileThatCouldNotLoadStillOpensTheEditDialog() {
        login();
        UNREACHABLE.add("/api/GetProfile");
        ProfileActivity profile = open(ProfileActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The button is pressed only after the failed load has dismissed its dialog; a non-null
        // Update button shows that the edit dialog opened with no profile data.
        until(() -> !loading.isShowing());
        profile.findViewById(R.id.fab).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate) != null);
    }
}
