/*
 * Declares a write-only file sink: open a file by name, write byte chunks, then close it, with
 * failures raised as exceptions.
 */
package tr.gov.norverix.bilgem.esya.common.remote;

import java.io.FileNotFoundException;
import java.io.IOException;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface IRemoteFile {

    void open(String fileName) throws FileNotFoundException, ESYAException;

    void write(byte[] data) throws IOException;

    void close() throws IOException;
}
