package br.com.galteren.imprensaoficial;

/**
 * Build and flavor configuration constants.
 */
final public class BuildConfig {
    final static public String APPLICATION_ID = "br.gov.am.ioam";
    final static public String BUILD_TYPE = "release";
    final static public String FLAVOR = "ioam";
    final static public int VERSION_CODE = 2;
    final static public String VERSION_NAME = "1.0";
	final static public boolean DEBUG = false; 
}
