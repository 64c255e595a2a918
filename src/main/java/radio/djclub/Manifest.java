/*
 * Holds permission names as string constants: one for this package's cloud-to-device messages and
 * one for payment broadcasts.
 */
package radio.djclub;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="radio.djclub.permission.C2D_MESSAGE";
        public static final String PAYMENT_BROADCAST_PERMISSION="com.op1.moroccandroid.PAYMENT_BROADCAST_PERMISSION";
    }
}
