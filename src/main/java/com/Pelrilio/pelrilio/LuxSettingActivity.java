package com.Pelrilio.pelrilio;

import android.app.Activity;

public class LuxSettingActivity extends Activity {
}
