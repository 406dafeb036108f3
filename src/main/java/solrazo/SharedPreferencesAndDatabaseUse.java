package solrazo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import solrazo.com.gpscoordinatesdata.SettingsActivity;

/**
 * This class retrieves the database connection settings from the shared preferences.
 * It also checks whether the user turned on the database use option.
 */

public class SharedPreferencesAndDatabaseUse {
    private String databasename;
    private String databaseURL;
    private String username;
    private String password;
    private boolean isAdmin;
    private Context context;
    private SharedPreferences sharedPref;

    public SharedPreferencesAndDatabaseUse(Context current){
        context = current;
    }

    /*
        This method loads the default shared preferences and registers
        the settings activity as change listener.
     */
    public void getPreferences(){
        // sharedPref is only assigned here, so this must run before initializeDatabaseConn or that
        // method reads from null. Each call registers a newly made SettingsActivity as listener.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPref.registerOnSharedPreferenceChangeListener(new SettingsActivity());
    }

    /*
        Reads the connection values; any value that was not filled in
        in the settings menu ends up as "none".
     */
    public void initializeDatabaseConn(){
        // Missing keys fall back to "none" for the strings and false for the admin flag, so the
        // getters below never return null once this has run.
        databasename = sharedPref.getString("database_preference", "none");
        databaseURL = sharedPref.getString("URL_preference", "none");
        username = sharedPref.getString("username_preference", "none");
        password = sharedPref.getString("password_preference", "none");
        isAdmin = sharedPref.getBoolean("admin_preference", false);
    }

    public boolean checkDatabaseUse(){
        // This reads the default preferences on its own, so it works even if getPreferences was
        // never called.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(new SettingsActivity());
        // A missing "use_database" key counts as off.
        if(prefs.getBoolean("use_database", false)){
            return true;
        }
        else{
            return false;
        }
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDatabasename() {
        return databasename;
    }

    public String getDatabaseURL() {
        return databaseURL;
    }

}
