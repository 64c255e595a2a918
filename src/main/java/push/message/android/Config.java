/*
 * Holds the server endpoints for registering and unregistering a push token and for sending
 * messages, plus the account name for cloud-to-device messaging.
 */
package push.message.android;

public class Config {
    public static final String urlRegister = "http://radio-server.example/radiosmoroccandroid/notifications/register_token.php";
    public static final String urlUnregister = "http://radio-server.example/radiosmoroccandroid/notifications/unregistredToken.php";
    public static final String urlSendMessage = "http://radio-server.example/radiosmoroccandroid/notifications/notificationsRA.php";
	
    // Constantes pour Cloud to Device Messaging
	public static final String C2DM_GOOGLE_ACCOUNT = "push.account@mail.example";
}
