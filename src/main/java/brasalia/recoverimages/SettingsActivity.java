/*
 * Settings screen with four rows: picking the restore directory through CustomDialogClass, sharing
 * and rating the app through intents built from MainActivity.PKG, and an about dialog. It shows
 * the current restore path by the same rule MainActivity uses: the saved path when the flag is
 * set, and "Restored Photos" on external storage otherwise. It reads preferences again whenever
 * the directory dialog closes, and MainActivity picks up the stored choice in onResume after this
 * activity finishes.
 */
package brasalia.recoverimages;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout dir_layout, share_layout, rate_layout, about_layout;
    private static String LOG_TAG = "EXAMPLE";
    TextView directory_path;
    CustomDialogClass storage_dilouge;
    private Dialog dialog;
    private Toolbar toolbar;

    /**
     * One handler serves all four rows, dispatched by view id; any other id is ignored.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.directory_layout:
                storage_dilouge.show();
                break;
            case R.id.share_layout:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // MainActivity.PKG is static and set in MainActivity.onCreate, so the shared store
                // link depends on that activity having been created in this process.
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + MainActivity.PKG);
                startActivity(Intent.createChooser(share, "Share via"));
                break;
            case R.id.rate_layout:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.PKG)));
                break;
            case R.id.about_layout:
                // A new AlertDialog is built on each tap and kept in the dialog field.
                dialog = new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.about).create();
                dialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = findViewById(R.id.toolbar);
        dir_layout = findViewById(R.id.directory_layout);
        share_layout = findViewById(R.id.share_layout);
        rate_layout = findViewById(R.id.rate_layout);
        about_layout = findViewById(R.id.about_layout);
        storage_dilouge = new CustomDialogClass(SettingsActivity.this);
        // Not cancelable, so the back button and taps outside the dialog do not close it.
        storage_dilouge.setCancelable(false);

        setSupportActionBar(toolbar);
        directory_path = findViewById(R.id.directory_path);

        getSupportActionBar().setTitle("Settings");
        // The up arrow is handled by the navigation listener below, which finishes this activity
        // and returns to the one beneath it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.getNavigationIcon();
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        SessionManagement sessionManagement = new SessionManagement(getApplicationContext());
        if (sessionManagement.isCheckedd()) {
            directory_path.setText(sessionManagement.getPath());

        } else {
            directory_path.setText(Environment.getExternalStorageDirectory().toString() + "/Restored Photos/");

        }

        // Each dismissal reads preferences through a new SessionManagement, so the label shows
        // whatever the dialog saved; the fallback string matches MainActivity's default.
        storage_dilouge.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SessionManagement sessionManagement = new SessionManagement(getApplicationContext());
                if (sessionManagement.isCheckedd()) {
                    directory_path.setText(sessionManagement.getPath());

                } else {
                    directory_path.setText(Environment.getExternalStorageDirectory().toString() + "/Restored Photos/");

                }
            }
        });

        dir_layout.setOnClickListener(this);
        share_layout.setOnClickListener(this);
        rate_layout.setOnClickListener(this);
        about_layout.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }



   }
