/*
 * Stand-in for the Obbelia billing library (billing service, not rebuilt). It answers unpaid: every
 * payment ends in a not-approved billing status, broadcast to the app's status receiver.
 */
package com.obbelia.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	public static final String ACTION_BILLING_STATUS = "com.obbelia.android.BILLING_STATUS";
	public static final int STATUS_APPROVED = 2;
	public static final int STATUS_NOT_PAID = 3;

	public void makePayment(Bundle request) {
		Intent status = new Intent(ACTION_BILLING_STATUS);
		status.setPackage(getPackageName());
		status.putExtra("billing_status", STATUS_NOT_PAID);
		status.putExtra("product_name", request.getString("product_name"));
		sendBroadcast(status);
	}
}
