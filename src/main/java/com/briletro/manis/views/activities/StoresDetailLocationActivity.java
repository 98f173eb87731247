/*
 * Shows a store's location on a map, taking the store name, address and two coordinate pairs from
 * the intent: an origin (x1, y1) and the store (x2, y2). onCreate reads the extras, builds the
 * custom action bar and address text, then builds a directions request URL and asks the map
 * fragment for its map. Once the map is ready, a background thread downloads and parses the route,
 * and the UI thread draws the markers, the route line and the camera framing. If any download or
 * parsing step fails, only the two markers are drawn.
 */
package com.briletro.manis.views.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.utils.UtilManis;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoresDetailLocationActivity extends ManisActivity implements OnMapReadyCallback {

    private Toolbar toolbar;
    private ActionBar actionBar;
    private RelativeLayout relBack, relShare;
    private TextView txtTitle, txtAddress;
    private Button btnMaps;

    /**
     * Set only in onMapReady, so loadMap and its UI runnables can use it only after that callback.
     */
    private GoogleMap map;
    private SupportMapFragment mapFragment;
    /**
     * Built in initMap before the map is requested, so it is already set when the worker thread in
     * loadMap opens it.
     */
    private URL urlMap;

    private String name, address;
    /**
     * Used as LatLng(latitude, longitude): x1/y1 is the origin and x2/y2 the store; each is 0 when
     * its extra is absent.
     */
    private double x1, x2, y1, y2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_detail_location);
        // Order matters: declareView splits name, initData writes into the txtAddress that
        // declareView looks up, and initMap sets urlMap before the map callback can reach loadMap.
        getIntentData();
        declareView();
        initData();
        initMap();
    }

    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            name = extra.getString("name");
            address = extra.getString("address");
            // The doubles come from the intent itself, but only inside this null check, so an
            // intent without extras leaves all four at 0.
            x1 = getIntent().getDoubleExtra("x1", 0);
            x2 = getIntent().getDoubleExtra("x2", 0);
            y1 = getIntent().getDoubleExtra("y1", 0);
            y2 = getIntent().getDoubleExtra("y2", 0);
        }
    }

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.sd_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar = getSupportActionBar();
        View view = getLayoutInflater().inflate(R.layout.actionbar_back_stores, null);
        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        // Title shows only the part of the store name before "@"
        String name_title = "[@]";
        // "[@]" is a regex character class for a literal "@": "Cafe X @ Mall Y" gives "Cafe X "
        // and " Mall Y", so the title is "Cafe X". A name without "@" is kept whole, and one
        // starting with "@" gives an empty title. The "name" extra must be present.
        String stringParse[] = name.split(name_title);
        txtTitle.setText(stringParse[0].trim());

        relShare = (RelativeLayout) view.findViewById(R.id.rel_right);
        // INVISIBLE rather than GONE, so the hidden share slot still takes its layout space.
        relShare.setVisibility(View.INVISIBLE);

        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // After this, the bar shows only the custom view, with no home-up arrow or default title,
        // so the on-screen back action goes through relBack.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        txtAddress = (TextView) findViewById(R.id.sd_txt_address);
        btnMaps = (Button) findViewById(R.id.sd_btn_maps);
        btnMaps.setOnClickListener(locationListener);
    }

    private View.OnClickListener locationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Store Location", "Click", "Location");
            // Uses only the store coordinates: x2 = -6.2 and y2 = 106.8 give "geo:-6.2,106.8".
            // setPackage limits the intent to that one maps app instead of letting the system
            // choose.
            Uri gmmIntentUri = Uri.parse("geo:" + Double.toString(x2) + "," + Double.toString(y2));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        }
    };

    private void initData() {
        txtAddress.setText(address);
    }

    private void initMap() {
        try {
            // Pairs go in as "lat,lng", so origin (-6.1, 106.7) becomes origin=-6.1,106.7; nothing
            // is sent until loadMap opens the URL.
            urlMap = new URL("http://maps.googleapis.com/maps/api/directions/json?origin=" + x1 + "," + y1 + "&destination=" + x2 + "," + y2 + "&sensor=true&mode=drive");
            mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.sd_fr_map));
            // onMapReady is called back later, and it starts the route download.
            mapFragment.getMapAsync(this);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only this custom button logs an analytics event; the home item and the hardware back
            // key close the screen without one.
            ManisApplication.getInstance().trackEvent("Store Location", "Click", "Button Back");
            performBackAnimation();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                performBackAnimation();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default finish, which has no custom transition, does not
        // run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            performBackAnimation();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void performBackAnimation() {
        // The transition is overridden right after finish so the exit slides instead of using the
        // default animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        loadMap();
    }

    private void loadMap() {

        // The request runs off the main thread because Android disallows network access there; map
        // changes are posted back with runOnUiThread because GoogleMap must be used from the main
        // thread.
        Thread threadBinder = new Thread() {
            public void run() {
                try {

                    HttpURLConnection urlConnection = (HttpURLConnection) urlMap.openConnection();

                    StringBuilder response = new StringBuilder();
                    InputStream in = urlConnection.getInputStream();
                    byte[] buffer = new byte[256];
                    // Reads 256-byte chunks until read returns -1 at the end of the stream.
                    for (int size = in.read(buffer); size > 0; size = in.read(buffer)) {
                        response.append(new String(buffer, 0, size));
                    }
                    in.close();
                    urlConnection.disconnect();

                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray routes = jsonObject.getJSONArray("routes");

                    // Only the first route and its first leg are used; an empty array throws
                    // JSONException, which leads to the marker-only branch.
                    JSONObject objRoute = routes.getJSONObject(0);

                    JSONObject legs = objRoute.getJSONArray("legs").getJSONObject(0);
                    final String source_address = legs.getString("start_address");
                    legs.getString("end_address");

                    JSONObject overview_polyline = objRoute.getJSONObject("overview_polyline");
                    String encode_poly = overview_polyline.getString("points");
                    // UtilManis decodes the encoded overview points; the elements are cast to
                    // LatLng below.
                    final List polyline = UtilManis.decodePoly(encode_poly);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                LatLng source = new LatLng(x1, y1);
                                LatLng destination = new LatLng(x2, y2);

                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                // The bounds start from both endpoints and grow in the loop with
                                // every route point.
                                builder.include(source).include(destination);

                                MarkerOptions markerSource = new MarkerOptions()
                                        .position(source)
                                        .title(StoresDetailLocationActivity.this.getString(
                                                R.string.route_your_location))
                                        .snippet(source_address)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                                MarkerOptions markerDestination = new MarkerOptions()
                                        .position(destination)
                                        .title(getIntent().getStringExtra("name"))
                                        .snippet(getIntent().getStringExtra("address"))
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));

                                map.addMarker(markerSource);
                                map.addMarker(markerDestination).showInfoWindow();

                                PolylineOptions polylineOptions = new PolylineOptions();
                                for (int i = 0; i < polyline.size(); i++) {
                                    polylineOptions.add((LatLng) polyline.get(i));
                                    builder.include((LatLng) polyline.get(i));
                                }
                                polylineOptions.geodesic(true);
                                polylineOptions.color(Color.CYAN);
                                map.addPolyline(polylineOptions);

                                // This first fits the bounds with 50 px padding, then animates to
                                // zoom 12 centred on the store, so the view ends on the store.
                                map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(destination, 12));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any failure to connect, read or parse lands here, including an HTTP error
                    // status, which makes getInputStream throw.
                    e.printStackTrace();
                    // Route could not be loaded: show only the two markers
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LatLng source = new LatLng(x1, y1);
                            LatLng destination = new LatLng(x2, y2);

                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            LatLngBounds bounds = builder.include(source).include(destination).build();

                            // Without a route, the origin has no start address for a snippet, and
                            // both markers use the default hue.
                            MarkerOptions markerSource = new MarkerOptions()
                                    .position(source)
                                    .title(StoresDetailLocationActivity.this.getString(
                                            R.string.route_your_location));
                            MarkerOptions markerDestination = new MarkerOptions()
                                    .position(destination)
                                    .title(getIntent().getStringExtra("name"))
                                    .snippet(getIntent().getStringExtra("address"));

                            map.addMarker(markerSource);
                            map.addMarker(markerDestination).showInfoWindow();

                            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(destination, 12));
                        }
                    });
                }
            }
        };
        threadBinder.start();
    }
}
