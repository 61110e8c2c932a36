/*
 * Converts a typed number between two entries picked in two spinners that share one list, and
 * shows the product as formatted text. The input's text watcher and the spinner selection callback
 * each run the same lookup. The first spinner's position picks one of twelve hard-coded factor
 * tables, the second spinner's position minus one picks the factor, and calculoDecimales picks the
 * printf pattern for the product. Both paths write the shared fields valor, convertir and
 * resultado1 before updating the result view. Around this, the activity loads banner and
 * interstitial ads, copies the result from the floating button, and handles menu actions for an
 * about dialog, store links and email.
 */
package com.cylemex.juan.angularvelocityconverter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The activity is the item-selected listener of both spinners, so a change in either one runs the
 * conversion again in onItemSelected.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Built once in onCreate from the string array resource and set on both spinners, so a
     * position means the same entry in each.
     */
    protected ArrayAdapter<CharSequence> adapter;
    protected String selection;
    /**
     * Raw input text, read again from the EditText by each conversion just before parsing; it can
     * be any string, including an empty one.
     */
    protected String valor;
    /**
     * Product after formatting with the pattern from calculoDecimales; this is the text the result
     * view shows after a successful conversion.
     */
    protected String resultado1;
    TextView resultado, unidades;
    /**
     * Last product of the parsed input and the selected factor, overwritten by whichever
     * conversion path ran last.
     */
    protected double convertir;
    protected int position;
    /**
     * Starting position for both spinners; the conversion code treats position 0 in either spinner
     * as no entry chosen.
     */
    public static final int DEFAULT_POSITION = 0;
    Spinner spinner1, spinner2;
    EditText value;
    /**
     * cuerpo holds the email body built by a menu action; getstring holds the text last copied to
     * the clipboard.
     */
    String cuerpo, getstring;
    /**
     * Single interstitial object that is loaded again after each close and is only ever shown
     * through showInterstitial.
     */
    InterstitialAd mInterstitialAd;
    String url;


    /**
     * Inflates the layout, starts both ads, wires the spinners and the input to the conversion
     * code, then sets up the toolbar and copy button; the view fields must be assigned here before
     * any listener runs, since every listener reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Load the banner ad
        AdView mAdView = findViewById(R.id.adView);
        // A default request with no extra options, used only for the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);

        // The unit id has to be set before the first loadAd call in requestNewInterstitial.
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // When the user closes an interstitial, a new one is requested, so later calls to
        // showInterstitial can find a loaded ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();

            }
        });
        requestNewInterstitial();
        // Loading is asynchronous, so this call shows an ad only if a load has already finished;
        // otherwise it returns without doing anything.
        showInterstitial();

        // These lookups come before the adapter and listeners are attached, because the listeners
        // read these fields.
        spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner2);
        value = findViewById(R.id.value);
        unidades = findViewById(R.id.unidades);
        resultado = findViewById(R.id.resultado);

        // Create an ArrayAdapter using the string array and a default spinner layout
        adapter = ArrayAdapter.createFromResource(this,
                R.array.Games, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner1
        spinner1.setAdapter(adapter);
        spinner1.setSelection(DEFAULT_POSITION);
        // With the activity as listener, onItemSelected handles this spinner and the second one
        // alike.
        spinner1.setOnItemSelectedListener(this);

        // Sharing the adapter means the row index read from spinner1 and the column index read
        // from spinner2 refer to the same list.
        spinner2.setAdapter(adapter);
        spinner2.setSelection(DEFAULT_POSITION);
        spinner2.setOnItemSelectedListener(this);

        // Runs the conversion on every edit of the input; only afterTextChanged does any work.
        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals("")) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


                // The text is read from the view rather than from the Editable argument; after the
                // edit both hold the same characters.
                String answerString = value.getText().toString();
                int longitud = answerString.length();
                // Empty input resets the view to the placeholder string and skips parsing, so
                // clearing the field never raises the invalid-value toast.
                if (longitud == 0) {
                    resultado.setText(getString(R.string.result));
                } else {

                    // Row from spinner1 and column from spinner2, both 0-based positions in the
                    // shared adapter, read at the moment of the edit.
                    int posicion_escogida = spinner1.getSelectedItemPosition();
                    int posicion_interior = spinner2.getSelectedItemPosition();


                    // Position 0 in spinner1 counts as no source entry: the placeholder is
                    // restored and a toast asks the user to choose.
                    if (posicion_escogida < 1) {
                        resultado.setText(getString(R.string.result));
                        Toast.makeText(getBaseContext(), getString(R.string.seleccionar), Toast.LENGTH_LONG).show();

                    } else {
                        // Stored in the shared field and parsed by Double.valueOf inside each
                        // case, so input such as "-" or "." throws NumberFormatException and ends
                        // in the valid-value toast.
                        valor = value.getText().toString();

                        // Each case holds one row of factors for the source entry. The column is
                        // posicion_interior - 1, so spinner2 positions 1 to 12 map to indexes 0 to
                        // 11, and every table needs 12 entries.
                        switch (posicion_escogida) {
                            case 0: {
                                try {

                                    resultado.setText("Result");
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }
                            case 1: {
                                try {

                                    // Row for source position 1. Its 1.0 sits at index 0, so
                                    // picking the same position in both spinners returns the input
                                    // unchanged; input 10 with spinner2 at 2 gives 10 * 0.04167.
                                    Double[] factor1 = {1.0, 0.04167, 0.0006944, 1.157e-05, 6.283,
                                            0.2618, 0.004363, 7.272e-05, 360.0, 15.0, 0.25, 0.004167};

                                    // interior

                                    if (posicion_interior > 0) {
                                        // When parsing fails the catch runs before setText, so the
                                        // result view keeps whatever it showed before.
                                        convertir = Double.valueOf(valor) * factor1[posicion_interior - 1];
                                        // calculoDecimales returns only a pattern such as "%.3f",
                                        // which String.format fills with the same value; without a
                                        // Locale argument the device's default locale decides the
                                        // decimal separator.
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);

                                    } else {
                                        // Spinner2 at position 0 means no target entry, so the
                                        // placeholder comes back and a prompt toast is shown.
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }
                            case 2: {
                                try {

                                    // Row for source position 2, with 1.0 at index 1. Input 3 with
                                    // spinner2 at 1 gives 3 * 24.0 = 72.0, which calculoDecimales
                                    // formats with "%.3f" as 72.000 in a locale that uses a
                                    // period.
                                    Double[] factor2 = {24.0, 1.0, 0.01667, 0.0002778, 150.8, 6.283,
                                            0.1047, 0.001745, 8640.0, 360.0, 6.0, 0.1};

                                    // interior

                                    if (posicion_interior > 0) {
                                        convertir = Double.valueOf(valor) * factor2[posicion_interior - 1];
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);

                                    } else {
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }
                            case 3: {
                                try {

                                    // Row for source position 3; 1.0 sits at index 2, matching the
                                    // diagonal pattern of the other tables.
                                    Double[] factor3 = {1440.0, 60.0, 1.0, 0.01667, 9048.0,
                                            377.0, 6.283, 0.1047, 518400.0, 21600.0, 360.0, 6.0};

                                    // interior

                                    if (posicion_interior > 0) {
                                        convertir = Double.valueOf(valor) * factor3[posicion_interior - 1];
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);

                                    } else {
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }
                            case 4: {
                                try {

                                    // Row for source position 4, with 1.0 at index 3; large
                                    // factors such as 31.1e+6 are written in exponent form.
                                    Double[] factor4 = {86400.0, 3600.0, 60.0, 1.0, 542900.0,
                                            22620.0, 377.0, 6.283, 31.1e+6, 1.296e+6, 21600.0, 360.0};

                                    // interior

                                    if (posicion_interior > 0) {
                                        convertir = Double.valueOf(valor) * factor4[posicion_interior - 1];
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);

                                    } else {
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }
                            case 5: {
                                try {

                                    // Row for source position 5, with 1.0 at index 4.
                                    Double[] factor5 = {0.1592, 0.006631, 0.0001105, 1.842e-6, 1.0,
                                            0.04167, 0.0006944, 1.157e-5, 57.3, 2.387, 0.03979, 0.0006631};

                                    // interior

                                    if (posicion_interior > 0) {
                                        convertir = Double.valueOf(valor) * factor5[posicion_interior - 1];
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);

                                    } else {
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }
                            case 6: {
                                try {

                                    // Row for source position 6, with 1.0 at index 5. Input 2 with
                                    // spinner2 at 5 gives 2 * 24.0 = 48.0.
                                    Double[] factor6 = {3.82, 0.1592, 0.002653, 4.421e-5, 24.0,
                                            1.0, 0.01667, 0.0002778, 1375.0, 57.3, 0.9549, 0.01592};

                                    // interior

                                    if (posicion_interior > 0) {
                                        convertir = Double.valueOf(valor) * factor6[posicion_interior - 1];
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);

                                    } else {
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }
                            case 7: {
                                try {

                                    // Row for source position 7, with 1.0 at index 6.
                                    Double[] factor7 = {229.2, 9.549, 0.1592, 0.002653, 1440.0,
                                            60.0, 1.0, 0.01667, 82510.0, 3438.0, 57.3, 0.9549};

                                    // interior

                                    if (posicion_interior > 0) {
                                        convertir = Double.valueOf(valor) * factor7[posicion_interior - 1];
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);

                                    } else {
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }
                            case 8: {
                                try {

                                    // Row for source position 8, with 1.0 at index 7.
                                    Double[] factor8 = {13750.0, 573.0, 9.549, 0.1592, 86400.0,
                                            3600.0, 60.0, 1.0, 4.95e+6, 206300.0, 3438.0, 57.3};

                                    // interior

                                    if (posicion_interior > 0) {
                                        convertir = Double.valueOf(valor) * factor8[posicion_interior - 1];
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);

                                    } else {
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }
                            case 9: {
                                try {

                                    // Row for source position 9, with 1.0 at index 8. Input 1 with
                                    // spinner2 at 4 gives 3.215e-8, which calculoDecimales formats
                                    // with "%.9f" as 0.000000032.
                                    Double[] factor9 = {2.778e-3, 1.157e-4, 1.929e-6, 3.215e-8, 0.01745,
                                            7.272e-4, 1.212e-5, 2.02e-7, 1.0, 0.04167, 0.0006944, 1.157e-5};

                                    // interior

                                    if (posicion_interior > 0) {
                                        convertir = Double.valueOf(valor) * factor9[posicion_interior - 1];
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);
                                    } else {
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }

                            case 10: {
                                try {

                                    // Row for source position 10, with 1.0 at index 9.
                                    Double[] factor10 = {0.06667, 0.002778, 4.63e-5, 7.716e-7,
                                            0.4189, 0.01745, 0.0002909, 4.848e-6, 24.0, 1.0, 0.01667, 0.0002778};

                                    // interior

                                    if (posicion_interior > 0) {
                                        convertir = Double.valueOf(valor) * factor10[posicion_interior - 1];
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);

                                    } else {
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }

                            case 11: {
                                try {

                                    // Row for source position 11, with 1.0 at index 10.
                                    Double[] factor11 = {4.0, 0.1667, 0.002778, 4.63e-5, 25.13,
                                            1.047, 0.01745, 0.0002909, 1440.0, 60.0, 1.0, 0.01667};

                                    // interior

                                    if (posicion_interior > 0) {
                                        convertir = Double.valueOf(valor) * factor11[posicion_interior - 1];
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);

                                    } else {
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }
                            case 12: {
                                try {

                                    // Row for source position 12, with 1.0 at index 11; this
                                    // switch has no default, so a larger row leaves the view
                                    // unchanged.
                                    Double[] factor12 = {240.0, 10.0, 0.1667, 0.002778, 1508.0,
                                            62.83, 1.047, 0.01745, 86400.0, 3600.0, 60.0, 1.0};

                                    // interior

                                    if (posicion_interior > 0) {
                                        convertir = Double.valueOf(valor) * factor12[posicion_interior - 1];
                                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                                        resultado.setText(resultado1);
                                    } else {
                                        resultado.setText(R.string.result);
                                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NumberFormatException e) {
                                    {
                                        Toast.makeText(getBaseContext(), getString(R.string.valorvalido), Toast.LENGTH_LONG).show();
                                    }
                                }
                                break;
                            }

                        }
                    }
                }
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, so onCreateOptionsMenu places its items there.
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The snackbar appears first and the copy follows; both happen on every tap.
                Snackbar.make(view, "result copied", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();


                // Uses the android.text clipboard manager, whose setText stores plain text.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                // Copies whatever the result view holds, which is the placeholder if no conversion
                // has succeeded yet.
                getstring = resultado.getText().toString();

                clipboard.setText(getstring);
            }


        });
    }


    // Load and show Interstitial

    private void showInterstitial() {
        // Shows the ad only when the object exists and a load has finished; otherwise the call has
        // no effect.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void requestNewInterstitial() {
        // Each call builds a fresh request and starts a new load into the same interstitial
        // object; isLoaded in showInterstitial reports when it is done.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Each time the activity becomes visible, an interstitial that has already loaded is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        showInterstitial();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        // Each branch that handles its item returns true, which ends the handling there.
        if (id == R.id.about) {

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setMessage("App from SampleApps, made by Alex Sample");
            alertDialog.show();
            return true;
        }

        if (id == R.id.calificar) {
            // The market scheme targets an installed store app; if no activity can handle it, the
            // ActivityNotFoundException is caught and the web store page for the same package
            // opens instead.
            Uri uri = Uri.parse("market://details?id=" + getBaseContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName())));
            }
            return true;
        }

        if (id == R.id.send) {

            // The interstitial, if loaded, is shown before the email chooser opens.
            showInterstitial();

            // The body joins input, spinner1 entry, result text and spinner2 entry, for example "5
            // A -> 72.000 B".
            cuerpo = value.getText().toString() + " " + spinner1.getSelectedItem().toString() + " -> "
                    + resultado.getText().toString() + " " + spinner2.getSelectedItem().toString();
            // An empty address leaves the recipient for the user to fill in the mail app.
            sendEmail(this, "", getString(R.string.app_name) + " - Send result",    cuerpo);
            return true;
        }


        if (id == R.id.sendMy) {

            showInterstitial();

            cuerpo = "My opinion on this App is ...";
            // Fixed body and recipient, with only the app name as subject.
            sendEmail(this, "feedback@sampleapps.example", getString(R.string.app_name), cuerpo);
            return true;
            }

        // Opens the developer page in the store; this branch has no return, so control continues
        // to the superclass handler below.
        if (id == R.id.seemore) {

            Intent i= new Intent( Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Alex%20Sample&hl=es"));
            startActivity(i);
        }
        // Items not matched above get the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The spinner fields are looked up again. The position argument is not used: both
        // spinners' positions are read, so a change in either gives a full row and column.
        spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner2);
        int posicion_indice = spinner1.getSelectedItemPosition();
        int posicion_interior = spinner2.getSelectedItemPosition();
        // Unlike the text watcher, empty input is not filtered here, so with both positions above
        // 0 Double.valueOf("") throws and the valid-value toast appears.
        valor = value.getText().toString();


        switch (posicion_indice) {
            case 0: {
                try {

                    // Row 0 writes a literal "Result" here instead of the placeholder string
                    // resource used elsewhere.
                    resultado.setText("Result");

                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 1: {
                try {

                    // Same values as factor1 in the text watcher; the tables are kept twice, so a
                    // factor changed in one switch must change in the other or the two paths give
                    // different results.
                    Double[] factor1 = {1.0, 0.04167, 0.0006944, 1.157e-05, 6.283,
                            0.2618, 0.004363, 7.272e-05, 360.0, 15.0, 0.25, 0.004167};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor1[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);

                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        // This path uses a literal toast text and the passed view's context, where
                        // the text watcher uses a string resource.
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 2: {
                try {

                    // Same values as factor2 in the text watcher; the same diagonal rule holds,
                    // with 1.0 at index 1.
                    Double[] factor2 = {24.0, 1.0, 0.01667, 0.0002778, 150.8, 6.283,
                            0.1047, 0.001745, 8640.0, 360.0, 6.0, 0.1};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor2[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);

                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 3: {
                try {

                    Double[] factor3 = {1440.0, 60.0, 1.0, 0.01667, 9048.0,
                            377.0, 6.283, 0.1047, 518400.0, 21600.0, 360.0, 6.0};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor3[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);

                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 4: {
                try {

                    Double[] factor4 = {86400.0, 3600.0, 60.0, 1.0, 542900.0,
                            22620.0, 377.0, 6.283, 31.1e+6, 1.296e+6, 21600.0, 360.0};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor4[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);

                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 5: {
                try {

                    Double[] factor5 = {0.1592, 0.006631, 0.0001105, 1.842e-6, 1.0,
                            0.04167, 0.0006944, 1.157e-5, 57.3, 2.387, 0.03979, 0.0006631};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor5[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);

                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 6: {
                try {

                    Double[] factor6 = {3.82, 0.1592, 0.002653, 4.421e-5, 24.0,
                            1.0, 0.01667, 0.0002778, 1375.0, 57.3, 0.9549, 0.01592};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor6[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);

                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 7: {
                try {

                    Double[] factor7 = {229.2, 9.549, 0.1592, 0.002653, 1440.0,
                            60.0, 1.0, 0.01667, 82510.0, 3438.0, 57.3, 0.9549};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor7[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);

                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 8: {
                try {

                    Double[] factor8 = {13750.0, 573.0, 9.549, 0.1592, 86400.0,
                            3600.0, 60.0, 1.0, 4.95e+6, 206300.0, 3438.0, 57.3};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor8[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);

                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 9: {
                try {

                    // Same values as factor9 in the text watcher; its tiny factors are where
                    // calculoDecimales picks nine decimals.
                    Double[] factor9 = {2.778e-3, 1.157e-4, 1.929e-6, 3.215e-8, 0.01745,
                            7.272e-4, 1.212e-5, 2.02e-7, 1.0, 0.04167, 0.0006944, 1.157e-5};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor9[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);
                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }

            case 10: {
                try {

                    Double[] factor10 = {0.06667, 0.002778, 4.63e-5, 7.716e-7,
                            0.4189, 0.01745, 0.0002909, 4.848e-6, 24.0, 1.0, 0.01667, 0.0002778};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor10[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);

                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }

            case 11: {
                try {

                    Double[] factor11 = {4.0, 0.1667, 0.002778, 4.63e-5, 25.13,
                            1.047, 0.01745, 0.0002909, 1440.0, 60.0, 1.0, 0.01667};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor11[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);

                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 12: {
                try {

                    Double[] factor12 = {240.0, 10.0, 0.1667, 0.002778, 1508.0,
                            62.83, 1.047, 0.01745, 86400.0, 3600.0, 60.0, 1.0};

                    // interior

                    if (posicion_interior > 0) {
                        convertir = Double.valueOf(valor) * factor12[posicion_interior - 1];
                        resultado1 = String.format((calculoDecimales(convertir)), convertir);
                        resultado.setText(resultado1);
                    } else {
                        resultado.setText(R.string.result);
                        Toast.makeText(getBaseContext(), R.string.seleccionar, Toast.LENGTH_LONG).show();
                    }
                } catch (NumberFormatException e) {
                    {
                        Toast.makeText(view.getContext(), "Enter a valid value", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            // Rows above 12 leave the result view unchanged.
            default:
                break;
        }
    }

    /**
     * Required by the listener interface; clearing a selection changes nothing here.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds an ACTION_SEND intent with one recipient, subject and body, then wraps it in a
     * chooser so the user picks the sending app each time.
     */
    public static void sendEmail(Activity activity, String Address, String Subject, String BodyText) {

        // Compose an E-Mail
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // EXTRA_EMAIL takes an array, so the single address is wrapped; an empty string still
        // yields a one-element array.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{Address});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, BodyText);

        // open sending activity
        activity.startActivity(Intent.createChooser(emailIntent, "Send an mail"));
    }

    /**
     * Opens the given URL in whichever app handles ACTION_VIEW for it.
     */
    public static void navegateToUrl(Activity activity, String url) {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }

    /**
     * Picks a printf pattern from the length of the rounding remainder's text: the value is
     * rounded to the nearest whole number, the difference is turned into a string, and a shorter
     * string means fewer decimals.
     */
    public static String calculoDecimales(double valor) {

        String decimales;

        // Math.round rounds halves up, so 2.5 gives 3 and a difference of -0.5; its text "-0.5"
        // has length 4 and selects "%.5f", because the minus sign counts toward the length.
        long numero1 = Math.round(valor);
        double diferencia = valor - numero1;
        // A whole number leaves 0.0, text "0.0" of length 3, and gets "%.3f"; 0.1 gives "0.1" and
        // also gets three decimals.
        if (Double.toString(diferencia).length() <= 3) {
            decimales = "%.3f";
        } else if (Double.toString(diferencia).length() <= 5) {
            decimales = "%.5f";
        } else if (Double.toString(diferencia).length() <= 7) {
            // Very small differences print in exponent form: 3.215E-8 has length 8 and gets
            // "%.9f".
            decimales = "%.7f";
        } else if (Double.toString(diferencia).length() <= 9) {
            decimales = "%.9f";
        } else {
            // Strings longer than 9 characters, such as a fraction with many binary digits, fall
            // back to five decimals.
            decimales = "%.5f";
        }
        // Only the pattern is returned; each caller passes the same value to String.format.
        return decimales;
    }
}
