package com.Pelrilio.pelrilio;

import android.app.Activity;

public class LuxWordList extends Activity {
}
