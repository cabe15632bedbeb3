package com.Pelrilio.pelrilio;

import android.app.Activity;

public class LuxFastLoginActivity extends Activity {
}
