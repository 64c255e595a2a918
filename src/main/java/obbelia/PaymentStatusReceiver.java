/*
 * Handles a billing status broadcast: for status 2 it reads the credit amount, adds it to the
 * PointBD balance and shows two toasts. Any other status is ignored.
 */
package obbelia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import sqlLite.PointBD;

public class PaymentStatusReceiver extends BroadcastReceiver {
	private static String TAG = "PaymentStatusReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent must carry extras, or getExtras returns null. A missing billing_status reads
		// as 0 and matches no case.
		final int status = intent.getExtras().getInt("billing_status");
		switch (status) {
		case 2:
			// 2 == approved payment
			String credits = intent.getStringExtra("credit_amount");
			// credit_amount must be a decimal integer string, e.g. "50" gives 50; anything else
			// throws NumberFormatException.
			int cr = Integer.parseInt(credits);
			Toast.makeText(context, String.valueOf(cr),Toast.LENGTH_LONG).show();
			PointBD pbd =new PointBD(context);
			pbd.addPoint(cr);
			Toast.makeText(context, cr+" point est ajout\u00e9e \u00e0 votre solde",Toast.LENGTH_LONG).show();
			break;
		}
	}
}
