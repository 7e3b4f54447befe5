/*
 * Callback interfaces that take zero, one or two typed arguments and return nothing.
 */
package jp.co.landeto.sns;

public class Delegate{
	public interface Simple{
		void invoke();
	}
	public interface I1<T1>{
		void invoke(T1 arg1);
	}
	public interface I2<T1,T2>{
		void invoke(T1 arg1,T2 arg2);
	}

}
