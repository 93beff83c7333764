/*
 * Prints the fixed version string 1.0.1 when run as a standalone program.
 */
package air.com.morefuntek.godApp;

public class GetVersionCode {

	/**
	 * 获得版本信息
	 */
	public static void main(String[] args) {
		System.out.println("1.0.1");
	}
	
}
