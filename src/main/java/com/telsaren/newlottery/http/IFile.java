/*
 * File abstraction offering stream access, size, directory creation, renaming and an existence
 * check; close may throw IOException.
 */
package com.telsaren.newlottery.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IFile {

	public OutputStream openOutputStream() throws IOException;
	
	public InputStream openInputStream() throws IOException; 

	public long getSize() throws IOException;

	public boolean mkdir();

	public boolean mkdirs();

	public boolean renameTo(String name); 

	public boolean exists();

	public String getName();
	
	public void close() throws IOException;
}
