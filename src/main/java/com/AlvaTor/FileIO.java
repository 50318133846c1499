/*
 * Declares methods that open streams by name for reading a bundled asset, reading a file and
 * writing a file.
 */
package com.AlvaTor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
	public InputStream readAsset (String fileName) throws IOException; 
	public InputStream readFile(String fileName) throws IOException;
	public OutputStream writeFile(String fileName) throws IOException;
}
