package com.rensabex.lib;

/**
 * Class which performs functionality to JNI Interface.
 *
 */
public class JNIInterface {

	/*
	 * Load the Library
	 */
    static {
        // Runs once, when the class is first used; every native method below throws
        // UnsatisfiedLinkError if this library did not load.
        System.loadLibrary("AppConfig");

    }

    /*
     * App URL strings provided by the native library.
     */
    public static native String getAppUrl();
    public static native String getAppUrl2();
    public static native String getAppUrl3();
    public static native String getAppUrl4();
    public static native String getAppUrl5();
}
