package solrazo.com.gpscoordinatesdata;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.ads.AdRequest;

public class Compass extends AppCompatActivity implements SensorEventListener {
    private AdRequest adRequest;
    private ImageView image;
    private TextView compassDegrees;
    private TextView compassMag;
    private TextView compassBool;
    private Sensor gyroscope;
    private Sensor magnetometer;
    private Sensor orientation;
    private float currentDegree = 0f;
    private SensorManager mSensorManager;
    private Drawable d;
    private static final float ALPHA = 0.25f;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide imageCompass, compassTextView, compassMag and compassBool, or
        // the findViewById results below are null.
        setContentView(R.layout.compass);
        // our compass image
        image = findViewById(R.id.imageCompass);
        d = DrawableCompat.wrap(image.getDrawable());
        // TextView that will tell the user what degree is he heading
        compassDegrees = findViewById(R.id.compassTextView);
        compassMag = findViewById(R.id.compassMag);
        compassBool = findViewById(R.id.compassBool);

    }
    private void startVectorAnimation(Drawable drawable) {
        // Only Animatable drawables, such as animated vectors, are started; any other drawable is
        // left as it is.
        if( drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initialize your android device sensor capabilities
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // The orientation sensor's values[0] is the azimuth in degrees that onSensorChanged shows.
        orientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if(orientation!=null && magnetometer!=null){
            startVectorAnimation(image.getDrawable());

        }
        else{
            mSensorManager.unregisterListener(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps sensor events flowing only
        // while the screen is visible. onStart has already set mSensorManager by then.
        mSensorManager.registerListener(this, orientation, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // to stop the listener and save battery
        mSensorManager.unregisterListener(this);
    }
    /**
     * This is exponential smoothing: each element moves 25% of the way toward the input, e.g.
     * output 0 and input 100 gives 25. A null output returns the input array itself. output must
     * be at least as long as input.
     */
    protected float[] lowPass( float[] input, float[] output ) {
        if ( output == null ) return input;
        for ( int i=0; i<input.length; i++ ) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // only the orientation sensor gives the heading; the magnetometer's values are not degrees
        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        // get the angle around the z-axis rotated
        float degree = Math.round(event.values[0]);

        // The heading was rounded with Math.round, so 123.6 shows as "Heading: 124.0 degrees".
        // The rose turns against the heading, so its north keeps pointing north.
        image.setRotation(-degree);
        compassDegrees.setText("Heading: " + Float.toString(degree) + " degrees");

        // currentDegree holds the negated heading.
        currentDegree = -degree;
    }
    private void updateTextDirection(double heading) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
