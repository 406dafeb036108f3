/*
 * Shows the privacy policy screen and offers two handlers that take the clicked View: one clears
 * the stored ad consent and reruns the consent check through GdprHelper, so the EEA consent dialog
 * can appear again, and one closes the screen.
 */
package solrazo.com.gpscoordinatesdata.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import solrazo.com.gpscoordinatesdata.R;
import solrazo.com.gpscoordinatesdata.other.GdprHelper;

// Estende a classe AppCompatActivity
public class Privacy_Policy extends AppCompatActivity {

    private GdprHelper gdprHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
    }

    public void changeAdsSettings(View view) {
        //Mostra diálogo eu_consent.
        //Método Classe GdprHelper.java na pasta ,other
        gdprHelper = new GdprHelper(this);
        // Resetting first clears the stored choice, so the update that initialise requests can
        // report UNKNOWN and reopen the dialog.
        gdprHelper.resetConsent();
        gdprHelper.initialise();
    }

    public void closeActivity(View view) {

        finish(); //fechar activity

    }
}
