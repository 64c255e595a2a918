/*
 * Checked exception that the DataServer calls throw; callers here catch it and treat the request
 * as failed or empty.
 */
package model;

public class AdapterException extends Exception{
	private static final long serialVersionUID = 1L;

    /**
     * Constructs an instance of <code>AdapterException</code> with the specified
     * detail message.
     *
     * @param msg the detail message.
     */
    public AdapterException(String msg) {
        super(msg);
    }

}
