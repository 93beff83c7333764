// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

/** A value passed between ActionScript and Java: here an int or a String. getAsInt is the host's. */
public class FREObject {
	private final Object mValue;

	private FREObject(Object value) {
		mValue = value;
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException, IllegalStateException {
		if (!(mValue instanceof Integer)) {
			throw new FRETypeMismatchException();
		}
		return (Integer) mValue;
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException, IllegalStateException {
		if (!(mValue instanceof String)) {
			throw new FRETypeMismatchException();
		}
		return (String) mValue;
	}
}
