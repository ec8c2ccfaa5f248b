// Stands in for the mall server's error answers: a non-zero ret with its msg (and data, where the app reads it).
package mallserver;

/** Thrown by a handler to answer {"ret":ret,"msg":msg,"data":data}. */
final class Fail extends RuntimeException {
	private static final long serialVersionUID = 1L;
	final int ret;
	final Object data;

	Fail(int ret, String msg) {
		this(ret, msg, null);
	}

	Fail(int ret, String msg, Object data) {
		super(msg);
		this.ret = ret;
		this.data = data;
	}
}
