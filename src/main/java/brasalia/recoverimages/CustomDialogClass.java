/*
 * Dialog that edits the restore-folder choice: onCreate loads the checkbox and path field from
 * SessionManagement, and the OK listener checks the field and writes both values back through that
 * same instance before dismissing. If the box is checked and the path is blank, the dialog stays
 * open and shows an error on the field.
 */
package brasalia.recoverimages;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Restore-folder dialog. OK saves the flag and the path through SessionManagement, then dismisses.
 */
public class CustomDialogClass extends Dialog {

    public CustomDialogClass(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        final CheckBox useFolder = findViewById(R.id.use_folder);
        final EditText folderPath = findViewById(R.id.folder_path);
        final SessionManagement sessionManagement = new SessionManagement(getContext());
        useFolder.setChecked(sessionManagement.isCheckedd());
        // The saved path is copied into the field only while the flag is set, so with the flag off
        // a path stored earlier is not offered again.
        if (sessionManagement.isCheckedd()) {
            folderPath.setText(sessionManagement.getPath());
        }
        findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a path of only spaces count as empty. With the box unchecked, an
                // empty path passes and is saved as it is.
                String path = folderPath.getText().toString().trim();
                if (useFolder.isChecked() && path.isEmpty()) {
                    folderPath.setError("Enter a folder path");
                    return;
                }
                sessionManagement.setCheckedd(useFolder.isChecked());
                sessionManagement.setPath(path);
                dismiss();
            }
        });
    }
}
