package com.ralnerel.superultra.fast.charger.superfastcharger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Settings screen. MainActivity finishes itself when it opens this one, so Back opens it again.
 */
public class Setting extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Setting.this, MainActivity.class));
        finish();
    }
}
