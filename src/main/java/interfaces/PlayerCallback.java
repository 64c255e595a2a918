/*
 * Events a player reports to its listener: about to play, started, stopped with an int code, and a
 * thrown error.
 */
package interfaces;

public interface PlayerCallback {
	void playerStarted();
	void prePlay();
	void playerStopped(int code);
	void playerException(Throwable t);
}
