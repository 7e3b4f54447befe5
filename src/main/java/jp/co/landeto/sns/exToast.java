/*
 * A Runnable that shows a toast centered on screen when run, so callers can post it to the UI
 * thread with runOnUiThread.
 */
package jp.co.landeto.sns;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class exToast implements Runnable{
	private Context context;
	private String msg;
	private int time;

	public exToast(Context context,String msg) {
		this.context = context;
		this.msg = msg;
		// The two-argument form uses LENGTH_SHORT; the three-argument form takes any Toast
		// duration.
		this.time = Toast.LENGTH_SHORT;
	}

	public exToast(Context context,String msg,int time) {
		this.context = context;
		this.msg = msg;
		this.time = time;
	}

	@Override
	public void run() {
		final Toast t = Toast.makeText(context, msg, time);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
}
