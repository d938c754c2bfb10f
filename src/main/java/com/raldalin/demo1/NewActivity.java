package com.raldalin.demo1;

import android.app.Activity;

/** The plain activity that the "open" button starts. */
public class NewActivity extends Activity {
}
