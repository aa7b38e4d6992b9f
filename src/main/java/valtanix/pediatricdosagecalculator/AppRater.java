/*
 * Decides on each app start whether to show one of two dialogs built in code, and keeps its state
 * in the "apprater" shared preferences as a launch counter and a "dontshowagain" flag.
 * app_launched is meant to run once per launch: it raises the counter, shows the welcome dialog on
 * the first launch and the rate dialog on every launch from the sixth on, then commits. Both
 * dialogs get the same editor. Their buttons write "dontshowagain" and commit again, and that flag
 * is what stops these checks. Launches two to five show nothing.
 */
package valtanix.pediatricdosagecalculator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
    /**
     * Inserted into the rate dialog's message text.
     */
    private final static String APP_TITLE = "Pediatric Dosage Calculator";// App Name
	public static void app_launched(Context mContext) {
		// Mode 0 is private mode, and every key this class reads or writes lives in this one
		// preferences file.
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
		// Once a button has stored true, the method returns before counting, so the counter stops
		// changing from then on.
		if (prefs.getBoolean("dontshowagain", false)) { return ; }
		
		SharedPreferences.Editor editor = prefs.edit();
		
		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		// Example: a stored count of 5 becomes 6 here and reaches the rate dialog below; a missing
		// key reads as 0 and becomes 1, which triggers the welcome dialog.
		editor.putLong("launch_count", launch_count);
		// Only the first launch (count 1) shows the welcome message.
		// Show the rateapp dialog if conditions are met
		if (launch_count >= 6) {
			showRateDialog(mContext, editor);
		}
		if(launch_count == 1){
			showFirstLaunchMessage(mContext, editor);
		}
		
		
		// Commit changes
		editor.commit();
	}
	
	/**
	 * Builds the layout in code: a vertical column with a title, a message and a horizontal row of
	 * three buttons. Each button dismisses the dialog and stores dontshowagain as true, and two of
	 * them first open a store page.
	 */
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		
		LinearLayout ll           = new LinearLayout(mContext);
		LinearLayout buttonwrapper= new LinearLayout(mContext);
		buttonwrapper.setGravity(Gravity.CENTER);
		buttonwrapper.setBackgroundColor(Color.parseColor("#FAFAFA"));
		
		
		ll.setOrientation(LinearLayout.VERTICAL);
		
		buttonwrapper.setOrientation(LinearLayout.HORIZONTAL);
		TextView titletv = new TextView(mContext);
		TextView tv      = new TextView(mContext);
		
		titletv.setText("LEAVE A COMMENT!");
		titletv.setTextSize(20);
		titletv.setTextColor(Color.BLUE);
		titletv.setBackgroundColor(Color.parseColor("#BBDEFB"));
		titletv.setGravity(Gravity.CENTER);
		titletv.setPadding(80, 40, 80, 40);
		
		tv.setText("Thank you for downloading "+APP_TITLE+". " +
				"If you enjoy using it, please take a moment to rate it in Google Play. Or upgrade to PRO version");
		tv.setTextSize(16);
		tv.setPadding(40, 40, 40, 40);
		tv.setBackgroundColor(Color.parseColor("#E3F2FD"));
		tv.setTextColor(Color.parseColor("#212121"));

		ll.addView(titletv);
		ll.addView(tv);
		ll.addView(buttonwrapper);
		
		Button b1 = new Button(mContext);
		b1.setText("Rate Now");
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=valtanix.pediatricdosagecalculator")));
				dialog.dismiss();
				editor.putBoolean("dontshowagain", true);
				editor.commit();
			}
		});
		buttonwrapper.addView(b1);
		
		Button b2 = new Button(mContext);
		b2.setText("Upgrade");
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=valtanix.dosagecalculatorpro")));
				dialog.dismiss();
				editor.putBoolean("dontshowagain", true);
				editor.commit();
			}
		});
		buttonwrapper.addView(b2);
		
		Button b3 = new Button(mContext);
		b3.setText("I've rated");
		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		buttonwrapper.addView(b3);
		
		// requestWindowFeature has to come before setContentView, or Android throws at that call.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(ll);        
		dialog.show();
		// These settings take effect even though they come after show: the back key and outside
		// taps cannot close the dialog, so the buttons are how it closes.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Uses the same layout as the rate dialog, with two buttons. "Take a look" opens the other
	 * app's store page and stores true, which also keeps the rate dialog from appearing later.
	 * "Not now" stores false, so counting goes on and the rate dialog appears from the sixth
	 * launch.
	 */
	public static void showFirstLaunchMessage(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog2 = new Dialog(mContext);

		LinearLayout ll           = new LinearLayout(mContext);
		LinearLayout buttonwrapper= new LinearLayout(mContext);
		buttonwrapper.setGravity(Gravity.CENTER);
		buttonwrapper.setBackgroundColor(Color.parseColor("#FAFAFA"));


		ll.setOrientation(LinearLayout.VERTICAL);

		buttonwrapper.setOrientation(LinearLayout.HORIZONTAL);
		TextView titletv = new TextView(mContext);
		TextView tv      = new TextView(mContext);

		titletv.setText("Welcome");
		titletv.setTextSize(20);
		titletv.setTextColor(Color.BLUE);
		titletv.setBackgroundColor(Color.parseColor("#BBDEFB"));
		titletv.setGravity(Gravity.CENTER);
		titletv.setPadding(80, 40, 80, 40);

		tv.setText("This is a lite version which only include pediatric dosage module." +
				" If you want the Chemo drug, Targeted therapy, TPN and even create you own custom durg," +
				" please purchase Dosage Calculator Pro.");
		tv.setTextSize(16);
		tv.setPadding(40, 40, 40, 40);
		tv.setBackgroundColor(Color.parseColor("#E3F2FD"));
		tv.setTextColor(Color.parseColor("#212121"));



		ll.addView(titletv);
		ll.addView(tv);
		ll.addView(buttonwrapper);


		Button b1 = new Button(mContext);
		b1.setText("Take a look");
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=valtanix.dosagecalculatorpro")));
				dialog2.dismiss();
				editor.putBoolean("dontshowagain", true);
				editor.commit();
			}
		});
		buttonwrapper.addView(b1);

		Button b3 = new Button(mContext);
		b3.setText("Not now");
		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editor != null) {
					// Writing false leaves the flag as it was, so app_launched keeps counting
					// launches.
					editor.putBoolean("dontshowagain", false);
					editor.commit();
				}
				dialog2.dismiss();
			}
		});
		buttonwrapper.addView(b3);

		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(ll);
		dialog2.show();
		dialog2.setCancelable(false);
		dialog2.setCanceledOnTouchOutside(false);
	}
}
