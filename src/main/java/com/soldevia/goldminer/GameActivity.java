/*
 * Activity subclass with no behaviour beyond the platform Activity.
 */
package com.soldevia.goldminer;

import android.app.Activity;

public class GameActivity extends Activity {
}
