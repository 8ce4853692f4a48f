/*
 * Stand-in for ImageSelector's picker screen (com.yuyh.library.imgsel), which can't be had here: it opens the
 * system's picker for one image, copies the chosen image to the cache and returns its path in the list "result".
 * See README, "Stand-ins".
 */
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ISListActivity extends Activity {
    public static final String INTENT_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A copy in the cache dir is returned, where the library returns the picked image's
            // own path.
            File file = new File(getCacheDir(), "imgsel_" + System.currentTimeMillis());
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                ArrayList<String> result = new ArrayList<>();
                result.add(file.getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, result));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
