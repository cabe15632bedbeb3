package com.Pelrilio.pelrilio;

import android.app.Activity;

public class LuxBooksActivity extends Activity {
}
